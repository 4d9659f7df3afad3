/*
 * Shows the choices passed in the intent as a single-choice list built in code, with no layout
 * file, and returns the tapped text to the caller. choices() supplies the list once in onCreate,
 * and that same list backs the adapter, the check lookup and the tap handler, so adapter positions
 * and list indexes always match.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * A plain list of choices (ARG_ARRAY, titled ARG_TITLE, ARG_SELECTED_ITEM checked). A tap gives result 1
 * with the chosen text as ARG_SELECT_RESULT.
 */
public class SelectListActivity extends SettingBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("ARG_TITLE"));
        List<String> items = choices();
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, items));
        // indexOf gives -1 when ARG_SELECTED_ITEM is missing or is not among the choices.
        list.setItemChecked(items.indexOf(getIntent().getStringExtra("ARG_SELECTED_ITEM")), true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(1, new Intent().putExtra("ARG_SELECT_RESULT", items.get(position)));
            finish();
        });
        setContentView(list);
    }

    List<String> choices() {
        return getIntent().getStringArrayListExtra("ARG_ARRAY");
    }
}
