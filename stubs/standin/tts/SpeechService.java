// Stand-in for the online speech synthesis service (it cannot be reached here): turns text into MP3 audio in process.
// Each character becomes a short tone whose pitch follows the character and the voice, so different texts and
// voices give different audio; spaces become pauses.
package standin.tts;

import java.util.ArrayList;
import java.util.List;

import standin.media.Mp3Frames;

public class SpeechService {
    /** Audio for text in the given voice ("xiaoyu" lower, others higher), or null for empty text. */
    public static byte[] synthesize(String text, String voice) {
        if (text == null || text.trim().isEmpty()) return null;
        int base = "xiaoyu".equals(voice) ? 14 : 22;
        List<Integer> steps = new ArrayList<>();
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            int line = Character.isWhitespace(cp) ? -1 : base + (cp % 12) * 3;
            for (int s = 0; s < 5; s++) steps.add(line);
            steps.add(-1);
        }
        int[] lines = new int[steps.size()];
        for (int i = 0; i < lines.length; i++) lines[i] = steps.get(i);
        return Mp3Frames.encode(lines);
    }
}
