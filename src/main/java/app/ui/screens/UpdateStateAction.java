package app.ui.screens;

import app.keys.ApiKeysUiState;
import app.keys.KeysViewModel;
import e2.c0_2;
import D1.I_2;
import Q1.a_2;

public final class UpdateStateAction implements a_2 {
    public final KeysViewModel value;
    public final int kind;

    public UpdateStateAction(KeysViewModel keysViewModel, int i) {
        this.kind = i;
        this.value = keysViewModel;
    }

    @Override
    public final Object invoke() {
        c0_2 stateFlow;
        Object value;
        ApiKeysUiState apiKeysUiStateCopy;
        KeysViewModel keysViewModel = this.value;
        switch (this.kind) {
            case 0:
                // Retry until the copied state is swapped in atomically
                do {
                    stateFlow = keysViewModel.state;
                    value = stateFlow.getValue();
                    apiKeysUiStateCopy = ApiKeysUiState.copy((ApiKeysUiState) value, null, false, null, null, 7);
                } while (!stateFlow.i(value, apiKeysUiStateCopy));
                return I_2.a;
            default:
                do {
                    stateFlow = keysViewModel.state;
                    value = stateFlow.getValue();
                    apiKeysUiStateCopy = ApiKeysUiState.copy((ApiKeysUiState) value, null, false, null, null, 7);
                } while (!stateFlow.i(value, apiKeysUiStateCopy));
                return I_2.a;
        }
    }
}
