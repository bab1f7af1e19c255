/*
 * Substitutes values into placeholder text: add stores id-to-value pairs, and replace pulls TEXT
 * and PLACEHOLDER states from a PlaceholderPullParser over the source, copying text through and
 * swapping each placeholder name for its mapped value.
 */
package com.velbevan.extensions.utils;

import java.util.HashMap;
import java.util.Map;

import llc.dalistudio.extensions.streams.StringCharInputStream;
import llc.dalistudio.extensions.strings.PlaceholderPullParser;

public class StringReplacer {
    private final Map<String, String> _map = new HashMap<String, String>();
    private final int _delimiter;

    public StringReplacer(int delimiter) {
        _delimiter = delimiter;
    }

    /**
     * A repeated id replaces its earlier value.
     */
    public void add(String id, String value) {
        _map.put(id, value);
    }

    public String replace(String src) {
        StringCharInputStream sri = new StringCharInputStream(src);
        // Trivial implementation
        PlaceholderPullParser parser = new PlaceholderPullParser(sri, _delimiter);
        StringBuilder builder = new StringBuilder("");

        // Process stream
        while (true) {
            PlaceholderPullParser.State state = parser.getState();
            // Once the parser can no longer continue, whatever string value it still holds is
            // appended before returning, so the last chunk of text is kept.
            if (!state.canContinue) {
                return builder.append(parser.getStringValue()).toString();
            }

            switch (state) {
                case TEXT:
                    builder.append(parser.getStringValue());
                    break;
                case PLACEHOLDER:
                    if (parser.hasStringValue()) {
                        // An id that was never added gets null from the map, which
                        // StringBuilder.append writes as the text "null".
                        builder.append(_map.get(parser.getStringValue()));
                    } else {
                        // This placeholder is error - include it AS IS
                        builder.appendCodePoint(_delimiter);
                    }
                    break;

                default:
                    // Skip
            }

            parser.next();
        }
    }
}
