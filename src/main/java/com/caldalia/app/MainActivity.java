/*
 * Sets the activity's content to a Compose tree built from MainComposable, reusing a ComposeView
 * already placed as the first child of the content frame or else creating one. When it creates a
 * new view, it first makes sure the decor view carries this activity as lifecycle,
 * view-model-store and saved-state owner, since ComposeView looks these up from the view tree once
 * attached. It then installs the view with the default activity layout parameters.
 */
package com.caldalia.app;

import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

import androidx.activity.ComponentActivity;

import compose.ComponentActivityKt;

import app.ui.MainComposable;

import kotlin.jvm.functions.Function2;

@StabilityInferred(parameters = 0)
public final class MainActivity extends ComponentActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The number is the key that identifies this lambda to the Compose runtime, and true marks
        // it as tracked so it can take part in recomposition.
        Function2 content = ComposableLambdaKt.composableLambdaInstance(-1180743568, true, new MainComposable(this, 0));
        View childAt = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView existingView;
        if (childAt instanceof ComposeView) {
            existingView = (ComposeView) childAt;
        } else {
            existingView = null;
        }
        if (existingView != null) {
            // A null parent context makes the view create its own root composition rather than
            // joining another one.
            existingView.setParentCompositionContext(null);
            existingView.setContent(content);
        } else {
            ComposeView composeView = new ComposeView(this);
            composeView.setParentCompositionContext(null);
            composeView.setContent(content);
            // Registers this activity as the decor view's tree owners where none is set yet.
            View decorView = getWindow().getDecorView();
            if (ViewTreeLifecycleOwner.get(decorView) == null) {
                // Each tag key must be the id that the matching ViewTree owner lookup reads;
                // setting it only when the lookup returns null keeps any owner already installed.
                decorView.setTag(2131165372, this);
            }
            if (ViewTreeViewModelStoreOwner.get(decorView) == null) {
                decorView.setTag(2131165375, this);
            }
            if (ViewTreeSavedStateRegistryOwner.get(decorView) == null) {
                decorView.setTag(2131165374, this);
            }
            // The owners are set before setContentView so they are present when the ComposeView
            // attaches and starts composing.
            setContentView(composeView, ComponentActivityKt.DefaultActivityContentLayoutParams);
        }
    }
}
