/*
 * Collects boolean flags in a mutable builder and copies two of them into an immutable event. A
 * FlagBuilder starts with timer off and every other flag on. Chained setters change flags on that
 * same builder, and build passes it to the event constructor, which reads the timer and
 * pendingCount flags through static accessors.
 */
package app.sdk.ads.core.event;

/**
 * Immutable snapshot of two builder flags taken at construction; later changes to the builder
 * leave an existing event unchanged.
 */
public final class AdEvent {

  public final boolean timer;
  public final boolean author;
  public AdEvent(AdEvent.FlagBuilder builder) {
    this.timer = AdEvent.FlagBuilder.timer(builder);
    // The author field takes the builder's pendingCount flag, which starts true and which none of
    // the setters change, so a default builder yields author true and timer false.
    this.author = AdEvent.FlagBuilder.pendingCount(builder);
  }


  public boolean getAuthor() {
    return author;
  }

  public boolean getTimer() {
    return timer;
  }

  public static final class FlagBuilder {

    public boolean timer;
    public boolean active;
    public boolean lastReportTime;
    public boolean label;
    public boolean elapsedSeconds;
    public boolean pendingCount;
    /**
     * Only timer starts false; the five other flags start true.
     */
    public FlagBuilder() {
      this.timer = false;
      this.active = true;
      this.lastReportTime = true;
      this.label = true;
      this.elapsedSeconds = true;
      this.pendingCount = true;
    }

    public static boolean lastReportTime(AdEvent.FlagBuilder instance) {
      return instance.lastReportTime;
    }

    public static boolean elapsedSeconds(AdEvent.FlagBuilder instance) {
      return instance.elapsedSeconds;
    }

    public static boolean timer(AdEvent.FlagBuilder instance) {
      return instance.timer;
    }

    public static boolean pendingCount(AdEvent.FlagBuilder instance) {
      return instance.pendingCount;
    }

    public static boolean active(AdEvent.FlagBuilder instance) {
      return instance.active;
    }

    public static boolean label(AdEvent.FlagBuilder instance) {
      return instance.label;
    }

    /**
     * Each call yields a new event, so one builder can build several.
     */
    public AdEvent build() {
      return new AdEvent(this);
    }

    /**
     * Each setter mutates this builder and returns it so calls chain; for example, new
     * FlagBuilder().setTimer(true).build() gives timer true and author true.
     */
    public AdEvent.FlagBuilder deactivate() {
      this.active = false;
      return this;
    }

    public AdEvent.FlagBuilder stopElapsed() {
      this.elapsedSeconds = false;
      return this;
    }

    public AdEvent.FlagBuilder setTimer(boolean timer) {
      this.timer = timer;
      return this;
    }
  }
}
