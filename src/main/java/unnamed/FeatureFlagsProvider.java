/*
 * Dependency provider that builds a new SetupReset from twelve other providers each time get is
 * called. It holds no values itself; every call pulls a current value from each provider in turn.
 * The module passed in is stored alongside them.
 */
package unnamed;

public final class FeatureFlagsProvider implements DependencyProvider {
  public final FeatureFlagsModule module;
  public final DependencyProvider<ValueHolder2<GlucoseUnit>> glucoseUnitProvider;
  public final DependencyProvider<ValueHolder2<Float>> lowThresholdProvider;
  public final DependencyProvider<ValueHolder2<Float>> highThresholdProvider;
  /**
   * Supplies a CarbUnit holder; it fills the fourth SetupReset argument.
   */
  public final DependencyProvider<ValueHolder2<CarbUnit>> alertSettingsProvider;
  /**
   * Supplies a ScanSound holder; it fills the fifth SetupReset argument.
   */
  public final DependencyProvider<ValueHolder2<ScanSound>> trendProvider;
  /**
   * This provider and the next six all supply Boolean holders, so they are told apart only by
   * their position in the constructor and in get.
   */
  public final DependencyProvider<ValueHolder2<Boolean>> alarmsEnabledProvider;
  public final DependencyProvider<ValueHolder2<Boolean>> soundEnabledProvider;
  public final DependencyProvider<ValueHolder2<Boolean>> vibrationEnabledProvider;
  public final DependencyProvider<ValueHolder2<Boolean>> notificationsEnabledProvider;
  public final DependencyProvider<ValueHolder2<Boolean>> lowAlertEnabledProvider;
  public final DependencyProvider<ValueHolder2<Boolean>> highAlertEnabledProvider;
  public final DependencyProvider<ValueHolder2<Boolean>> predictiveAlertEnabledProvider;

  /**
   * Arguments are stored as given, with no null checks; a null provider fails only when get is
   * first called.
   */
  public FeatureFlagsProvider(
      FeatureFlagsModule module,
      DependencyProvider<ValueHolder2<GlucoseUnit>> glucoseUnitProvider,
      DependencyProvider<ValueHolder2<Float>> lowThresholdProvider,
      DependencyProvider<ValueHolder2<Float>> highThresholdProvider,
      DependencyProvider<ValueHolder2<CarbUnit>> alertSettingsProvider,
      DependencyProvider<ValueHolder2<ScanSound>> trendProvider,
      DependencyProvider<ValueHolder2<Boolean>> alarmsEnabledProvider,
      DependencyProvider<ValueHolder2<Boolean>> soundEnabledProvider,
      DependencyProvider<ValueHolder2<Boolean>> vibrationEnabledProvider,
      DependencyProvider<ValueHolder2<Boolean>> notificationsEnabledProvider,
      DependencyProvider<ValueHolder2<Boolean>> lowAlertEnabledProvider,
      DependencyProvider<ValueHolder2<Boolean>> highAlertEnabledProvider,
      DependencyProvider<ValueHolder2<Boolean>> predictiveAlertEnabledProvider) {
    this.module = module;
    this.glucoseUnitProvider = glucoseUnitProvider;
    this.lowThresholdProvider = lowThresholdProvider;
    this.highThresholdProvider = highThresholdProvider;
    this.alertSettingsProvider = alertSettingsProvider;
    this.trendProvider = trendProvider;
    this.alarmsEnabledProvider = alarmsEnabledProvider;
    this.soundEnabledProvider = soundEnabledProvider;
    this.vibrationEnabledProvider = vibrationEnabledProvider;
    this.notificationsEnabledProvider = notificationsEnabledProvider;
    this.lowAlertEnabledProvider = lowAlertEnabledProvider;
    this.highAlertEnabledProvider = highAlertEnabledProvider;
    this.predictiveAlertEnabledProvider = predictiveAlertEnabledProvider;
  }

  @Override
  public Object get() {
    // Arguments go in by position and must match the order of SetupReset's parameters. Seven of
    // them are ValueHolder2<Boolean>, and three others have identically typed neighbours, so
    // swapping two of these would still compile while wiring the wrong setting. The providers are
    // called in this order on every get.
    return new SetupReset(
        glucoseUnitProvider.get(),
        lowThresholdProvider.get(),
        highThresholdProvider.get(),
        alertSettingsProvider.get(),
        trendProvider.get(),
        alarmsEnabledProvider.get(),
        soundEnabledProvider.get(),
        vibrationEnabledProvider.get(),
        notificationsEnabledProvider.get(),
        lowAlertEnabledProvider.get(),
        highAlertEnabledProvider.get(),
        predictiveAlertEnabledProvider.get());
  }
}
