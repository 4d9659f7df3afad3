// Stand-in for cosmocalendar's CalendarView: one month as a grid with the connected days marked and the selected day
// filled; a tap on a day selects it (toggleDay), a tap on the left or right third of the title row shows the month
// before or after. Selecting a day by code also shows its month.
package com.applikeysolutions.cosmocalendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.selection.SingleSelectionManager;
import com.applikeysolutions.cosmocalendar.settings.lists.connected_days.ConnectedDays;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CalendarView extends View {
    private final List<ConnectedDays> connected = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Calendar month = Calendar.getInstance();
    private final SingleSelectionManager selection = new SingleSelectionManager(this::onSelection);

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
        month.set(Calendar.DAY_OF_MONTH, 1);
    }

    /**
     * The orientation argument is ignored in this stub, unlike cosmocalendar, which lays its
     * months out horizontally or vertically according to it.
     */
    public void setCalendarOrientation(int orientation) { } // one month at a time either way
    public SingleSelectionManager getSelectionManager() { return selection; }

    public void clearConnectedDays() {
        connected.clear();
        invalidate();
    }

    public void addConnectedDays(ConnectedDays days) {
        connected.add(days);
        invalidate();
    }

    public List<Calendar> getSelectedDates() {
        List<Calendar> list = new ArrayList<>();
        if (selection.getSelectedDay() != null) list.add(selection.getSelectedDay().getCalendar());
        return list;
    }

    private void onSelection() {
        Day d = selection.getSelectedDay();
        if (d != null) {
            month.setTimeInMillis(d.getCalendar().getTimeInMillis());
            month.set(Calendar.DAY_OF_MONTH, 1);
        }
        invalidate();
    }

    // Day shown in cell i (0..41) of the grid, weeks starting on Sunday.
    private Calendar cell(int i) {
        Calendar c = (Calendar) month.clone();
        c.add(Calendar.DAY_OF_MONTH, i - (month.get(Calendar.DAY_OF_WEEK) - 1));
        return c;
    }

    private Integer connectedColor(Calendar day) {
        Calendar c = Calendar.getInstance();
        for (ConnectedDays cd : connected)
            for (long t : cd.getDays()) {
                c.setTimeInMillis(t);
                if (new Day(c).isSameDay(day)) return cd.getNormalDayTextColor();
            }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / 7f, ch = getHeight() / 8f;
        paint.setColor(Color.BLACK);
        canvas.drawText("<", cw / 2, ch * 0.65f, paint);
        canvas.drawText(String.format(Locale.US, "%d-%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1), getWidth() / 2f, ch * 0.65f, paint);
        canvas.drawText(">", getWidth() - cw / 2, ch * 0.65f, paint);
        String[] week = {"S", "M", "T", "W", "T", "F", "S"};
        for (int i = 0; i < 7; i++) canvas.drawText(week[i], cw * (i + 0.5f), ch * 1.65f, paint);
        Day selected = selection.getSelectedDay();
        for (int i = 0; i < 42; i++) {
            Calendar day = cell(i);
            float cx = cw * (i % 7 + 0.5f), cy = ch * (i / 7 + 2.5f);
            boolean inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
            if (selected != null && selected.isSameDay(day)) {
                paint.setColor(0xFF2196F3);
                canvas.drawCircle(cx, cy, Math.min(cw, ch) * 0.45f, paint);
            }
            Integer color = connectedColor(day);
            paint.setColor(!inMonth ? Color.LTGRAY : color != null ? color : Color.DKGRAY);
            canvas.drawText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), cx, cy + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() != MotionEvent.ACTION_UP || getWidth() == 0) return true;
        float cw = getWidth() / 7f, ch = getHeight() / 8f;
        int col = Math.min(6, (int) (e.getX() / cw)), row = (int) (e.getY() / ch);
        if (row == 0 && col != 3) {
            month.add(Calendar.MONTH, e.getX() < getWidth() / 3f ? -1 : e.getX() > getWidth() * 2 / 3f ? 1 : 0);
            invalidate();
        } else if (row >= 2 && row < 8) {
            Day day = new Day(cell((row - 2) * 7 + col));
            Day sel = selection.getSelectedDay();
            if (sel == null || !sel.isSameDay(day.getCalendar())) selection.toggleDay(day);
        }
        return true;
    }
}
