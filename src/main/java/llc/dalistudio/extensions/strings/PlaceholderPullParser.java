/*
 * Splits a character stream into alternating runs of text and placeholder names, with one
 * delimiter character both opening and closing a placeholder. Each next call marks the stream at
 * the start of a run and then scans to the following delimiter. getStringValue later resets to
 * that mark to copy the run out, so a run's text is built only when it is requested. The
 * constructor reads the first run, leaving the parser in TEXT, END or ERROR.
 */
package llc.dalistudio.extensions.strings;

import java.io.IOException;

import llc.dalistudio.extensions.streams.CharInputStream;

public class PlaceholderPullParser {
    public enum State {
        TEXT(true, true),

        PLACEHOLDER(true, true),

        END(false, true),

        MALFORMED(false, true),

        ERROR(false, false);

        public final boolean canContinue;
        public final boolean haveStringValue;

        private State(boolean canContinue, boolean haveStringValue) {
            this.canContinue = canContinue;
            this.haveStringValue = haveStringValue;
        }
    }

    private final int _delimiter;
    private final CharInputStream _input;
    private int _runLength = 0;
    private int _delimitedRunLength = 0;

    /**
     * Starts as PLACEHOLDER so the constructor's first next call flips it to TEXT. For input
     * "a%b%c" with delimiter '%', the runs come out as TEXT "a", then PLACEHOLDER "b", then END
     * "c".
     */
    private State _state = State.PLACEHOLDER;
    private String _stringValue;

    private int _codePoint;
    private int _codePointSize;

    public PlaceholderPullParser(CharInputStream stream, int delimiter) {
        _input = stream;
        _delimiter = delimiter;
        next();
    }

    public State getState() {
        return _state;
    }

    public State next() {
        switch (_state) {
            case TEXT:
            case PLACEHOLDER:
                // Read the next group of characters
                boolean haveDelimiter;
                _runLength = 0;
                _delimitedRunLength = 0;
                _stringValue = null;
                _input.mark(Integer.MAX_VALUE);

                try {
                    haveDelimiter = findNextDelimiter();
                } catch (IOException e) {
                    _state = State.ERROR;
                    break;
                }

                if (haveDelimiter) {
                    // Found next delimiter
                    _state = (_state == State.TEXT ? State.PLACEHOLDER : State.TEXT);
                } else {
                    // Reached end of input
                    _state = (_state == State.TEXT ? State.MALFORMED : State.END);
                }

                break;

            // END, MALFORMED and ERROR are final: next leaves them and the stored run untouched.
            default:
        }

        return _state;
    }

    public boolean hasStringValue() {
        // An empty run, such as the text between two adjacent delimiters, reports no value even
        // though its state carries one.
        return _state.haveStringValue && _runLength > 0;
    }

    public String getStringValue() {
        // The text is built once per run and cached. A read failure switches the state to ERROR
        // and returns null.
        if (_stringValue == null && _state.haveStringValue) {
            try {
                _input.reset();
                char[] chars = readChars();
                _stringValue = new String(chars);
            } catch (IOException e) {
                _state = State.ERROR;
            }
        }

        return _stringValue;
    }

    private boolean findNextDelimiter() throws IOException {
        // Read a stream of characters until we reach the first delimiter.
        // At this point _codePoint contains the delimiter.
        while (readNextCodePoint()) {
            if (_codePoint == _delimiter) {
                // Counts the delimiter in so that readChars can skip past it after copying the
                // run.
                _delimitedRunLength = _runLength + _codePointSize;
                return true;
            }

            _runLength += _codePointSize;
        }

        return false;
    }

    private boolean readNextCodePoint() throws IOException {
        int c = _input.read();
        if (c >= 0) {
            _codePoint = c;
            _codePointSize = 1;
            return true;
        }

        return false;
    }

    private char[] readChars() throws IOException {
        // Read length chars into a single string
        int len = _runLength;
        char[] chars = new char[len];
        int read;
        while (len > 0) {
            // A read may return fewer chars than asked for, so the loop keeps filling from offset
            // _runLength - len until the run is complete.
            read = _input.read(chars, _runLength - len, len);
            if (read < 0) {
                throw new IOException();
            }

            len -= read;
        }

        // Skip past any terminal markers
        _input.skip(_delimitedRunLength - _runLength);

        // All done
        return chars;
    }
}
