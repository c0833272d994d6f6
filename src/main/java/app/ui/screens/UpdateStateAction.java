/*
 * Replaces the API-keys UI state in KeysViewModel.state with a copy made by ApiKeysUiState.copy
 * using fixed arguments. Both kinds run the same loop, so kind does not change the result.
 */
package app.ui.screens;

import app.keys.ApiKeysUiState;
import app.keys.KeysViewModel;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UpdateStateAction implements Function0 {
    public final KeysViewModel value;
    public final int kind;

    public UpdateStateAction(KeysViewModel keysViewModel, int i) {
        this.kind = i;
        this.value = keysViewModel;
    }

    @Override
    public final Object invoke() {
        MutableStateFlow stateFlow;
        Object value;
        ApiKeysUiState apiKeysUiStateCopy;
        // The view model is read once, but its state flow is read again on each retry.
        KeysViewModel keysViewModel = this.value;
        switch (this.kind) {
            case 0:
                // Retry until the copied state is swapped in atomically
                do {
                    stateFlow = keysViewModel.state;
                    value = stateFlow.getValue();
                    // Each attempt copies the value just read. A change made by another thread
                    // between getValue and compareAndSet is therefore kept in the next copy rather
                    // than overwritten.
                    apiKeysUiStateCopy = ApiKeysUiState.copy((ApiKeysUiState) value, null, false, null, null, 7);
                } while (!stateFlow.compareAndSet(value, apiKeysUiStateCopy));
                return Unit.INSTANCE;
            default:
                do {
                    stateFlow = keysViewModel.state;
                    // Same loop as kind 0; either kind leaves the state identical.
                    value = stateFlow.getValue();
                    apiKeysUiStateCopy = ApiKeysUiState.copy((ApiKeysUiState) value, null, false, null, null, 7);
                } while (!stateFlow.compareAndSet(value, apiKeysUiStateCopy));
                return Unit.INSTANCE;
        }
    }
}
