/*
 * Turns an error message containing '#'-delimited placeholders into styled text where each
 * placeholder naming a known action becomes that action's tappable caption. The parser is pulled
 * state by state: text is copied, placeholders are looked up in the actions map, and taps call
 * back into an ActionHandler. ErrorDialogFragment implements that handler and makes the resulting
 * spans tappable.
 */
package com.velbevan.karaoke.app.ui.shared;

import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.View;

import com.velbevan.karaoke.app.data.error.ErrorAction;

import java.util.Map;

import llc.dalistudio.extensions.streams.StringCharInputStream;
import llc.dalistudio.extensions.strings.PlaceholderPullParser;

public class ErrorPresenter {
    public static final char DELIMITER_CODE_POINT = '#';

    public static CharSequence prepareErrorText(String message, Map<String, ErrorAction> actions, final ActionHandler handler) {
        // A null message returns null, and a null actions map returns the message unparsed, with
        // its delimiters still in place.
        if (message != null) {
            if (actions != null) {
                PlaceholderPullParser parser = new PlaceholderPullParser(new StringCharInputStream(message), DELIMITER_CODE_POINT);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                PlaceholderPullParser.State state;

                while ((state = parser.getState()).canContinue) {

                    switch (state) {
                        case TEXT:
                            spannableStringBuilder.append(parser.getStringValue());
                            break;
                        case PLACEHOLDER:
                            if (parser.hasStringValue()) {
                                String number = parser.getStringValue();
                                // For example, a placeholder value "1" with actions mapping "1" to
                                // caption "here" inserts a tappable "here"; without a "1" entry,
                                // the bare text "1" is inserted.
                                final ErrorAction action = actions.get(number);
                                if (action != null) {
                                    SpannableStringBuilder clickableSpan = createClickableAction(action, handler);
                                    spannableStringBuilder.append(clickableSpan);
                                } else {
                                    spannableStringBuilder.append(number);
                                }
                            } else {
                                // A placeholder with no value is written back as a single literal
                                // '#'.
                                spannableStringBuilder.append(DELIMITER_CODE_POINT);
                            }
                            break;
                        default:
                            break;
                    }

                    parser.next();
                }
                // After the loop, whatever string value the parser holds in its final state is
                // appended as well.
                spannableStringBuilder.append(parser.getStringValue());
                return spannableStringBuilder;
            }
        } else {
            return null;
        }
        return message;
    }

    private static SpannableStringBuilder createClickableAction(final ErrorAction action, final ActionHandler handler) {
        SpannableStringBuilder sb = new SpannableStringBuilder(action.caption);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                handler.onErrorAction(action);
            }
        };
        // The span covers the whole caption, so tapping any part of it triggers the action.
        sb.setSpan(clickableSpan, 0, action.caption.length(), 0);
        return sb;
    }

    /**
     * Receives the action behind a tapped caption; the handler is captured by each span and
     * invoked on every tap.
     */
    public interface ActionHandler {
        void onErrorAction(ErrorAction action);
    }

}
