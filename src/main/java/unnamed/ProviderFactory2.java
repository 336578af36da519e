/*
 * Factory interface that creates a ProvidedService from a ProducerContext.
 */
package unnamed;

public interface ProviderFactory2 {
    ProvidedService create(ProducerContext mockServerProducerScope);
}
