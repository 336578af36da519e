/*
 * Provider that builds a new DefaultNfcRfModule on each get call. The module wraps the NFC OS
 * functions in a bridge, command sender, transport and channel, layered in that order.
 */
package unnamed;

import com.renrorix.flashglucose.sensorabstractionservice.rf.DefaultNfcRfModule;
import com.renrorix.flashglucose.sensorabstractionservice.rf.NfcOsFunctions;

public final class NfcRfModuleProvider implements DependencyProvider {

  public final DatabaseModule moduleFactory;
  public final DependencyProvider<ConfigHolder> contextProvider;
  public final DependencyProvider<Stopwatch> timerProvider;
  public final DependencyProvider<NfcOsFunctions> functionsProvider;

  public NfcRfModuleProvider(
      DatabaseModule moduleFactory,
      DependencyProvider<ConfigHolder> contextProvider,
      DependencyProvider<Stopwatch> timerProvider,
      DependencyProvider<NfcOsFunctions> functionsProvider) {
    this.moduleFactory = moduleFactory;
    this.contextProvider = contextProvider;
    this.timerProvider = timerProvider;
    this.functionsProvider = functionsProvider;
  }

  @Override
  public Object get() {
    ConfigHolder context = contextProvider.get();
    NfcOsFunctions functions = functionsProvider.get();
    // The channel receives the timer provider itself rather than a Stopwatch, so it can obtain
    // timers on demand; 10 goes to DefaultNfcRfModule unchanged.
    return new DefaultNfcRfModule(
        new NfcChannel(
            new NfcTransport(new NfcCommandSender(new NfcOsBridge(functions))), context, timerProvider),
        10);
  }
}
