package app.sdk.ads.core.event;

/**
 * Immutable snapshot of two decoder flags taken at construction; later changes to the decoder
 * leave an existing event unchanged.
 */
public final class AdEvent {

  public final boolean timer;
  public final boolean author;
  public AdEvent(AdEvent.StringDecoder b) {
    this.timer = AdEvent.StringDecoder.timer(b);

    AdEvent.StringDecoder.active(b);

    AdEvent.StringDecoder.reportCount(b);

    AdEvent.StringDecoder.elapsedSeconds(b);

    AdEvent.StringDecoder.description(b);
    // author is read from the decoder's pendingCount field.
    this.author = AdEvent.StringDecoder.author(b);
  }


  public boolean getAuthor() {
    return author;
  }

  public boolean getTimer() {
    return timer;
  }

  public static final class StringDecoder {

    public boolean timer;
    public boolean active;
    public boolean lastReportTime;
    public boolean label;
    public boolean elapsedSeconds;
    public boolean pendingCount;
    public StringDecoder() {
      // timer starts off and every other flag starts on; deactivate and stopElapsed can only clear
      // flags.
      this.timer = false;
      this.active = true;
      this.lastReportTime = true;
      this.label = true;
      this.elapsedSeconds = true;
      this.pendingCount = true;
    }

    public static boolean reportCount(AdEvent.StringDecoder instance) {
      return instance.lastReportTime;
    }

    public static boolean description(AdEvent.StringDecoder instance) {
      return instance.elapsedSeconds;
    }

    public static boolean timer(AdEvent.StringDecoder instance) {
      return instance.timer;
    }

    public static boolean author(AdEvent.StringDecoder instance) {
      return instance.pendingCount;
    }

    public static boolean active(AdEvent.StringDecoder instance) {
      return instance.active;
    }

    /**
     * Returns label, not the elapsedSeconds field that stopElapsed clears.
     */
    public static boolean elapsedSeconds(AdEvent.StringDecoder instance) {
      return instance.label;
    }

    /**
     * Each call yields a new event, so one decoder can build several.
     */
    public AdEvent build() {
      return new AdEvent(this);
    }

    public AdEvent.StringDecoder deactivate() {
      this.active = false;
      return this;
    }

    public AdEvent.StringDecoder stopElapsed() {
      this.elapsedSeconds = false;
      return this;
    }

    public AdEvent.StringDecoder setTimer(boolean timer) {
      this.timer = timer;
      return this;
    }
  }
}
