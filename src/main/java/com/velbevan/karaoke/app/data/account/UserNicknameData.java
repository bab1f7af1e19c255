/*
 * Wraps a user's nickname string in a value type with no other state.
 */
package com.velbevan.karaoke.app.data.account;

public class UserNicknameData {

    private final String _nickname;

    public UserNicknameData(final String nickname) {
        super();

        this._nickname = nickname;

    }

    public String getNickname() {
        return _nickname;
    }

}
