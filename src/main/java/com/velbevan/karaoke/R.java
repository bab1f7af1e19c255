package com.velbevan.karaoke;

public final class R {

  private R() {
    // prevent instantiation of R
  }
}
