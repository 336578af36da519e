/*
 * Defers an account deletion: the repository and request are stored at construction, and each
 * provide() call passes the request to the repository's numera deleteAccount and returns its
 * result.
 */
package unnamed;

import com.torvodor.app.network.NumeraWebApi;

    public final class DeleteAccountTask implements ValueProvider3 {

        public final NumeraNetworkServiceImpl repository;
        public final NumeraWebApi.DeleteUserAccount request;

        public DeleteAccountTask(NumeraNetworkServiceImpl repository, NumeraWebApi.DeleteUserAccount request) {
            this.repository = repository;
            this.request = request;
        }

        @Override
        public final Object provide() {
            return repository.numera.deleteAccount(request);
        }

    }
