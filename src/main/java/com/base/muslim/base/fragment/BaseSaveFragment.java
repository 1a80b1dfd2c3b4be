package com.base.muslim.base.fragment;

import android.os.Bundle;

/**
 * 在arguments中保存和恢复view状态
 */
public class BaseSaveFragment extends BaseToolFragment {
    /**
     * Arguments must be set before the fragment is attached, so the constructor is the place to
     * make sure a bundle exists.
     */
    public BaseSaveFragment() {
        // Ensure that we always have arguments set,
        // it's a useful place to store view state.
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
    }

    // Key used to store private state to the arguments bundle.
    // Using a deliberately difficult key to guess, to try to avoid clashes with
    // client provided bits.
    private final static String INTERNAL_STATE_KEY = "internalSavedViewState8954201239547";

    // Saved view state.
    protected Bundle savedState;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onNoSavedState runs only when the arguments hold no bundle under INTERNAL_STATE_KEY.
        if (!loadSavedViewState()) {
            onNoSavedState();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        persistViewState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // State is also saved when only the view is destroyed, such as on the back stack, so it
        // survives a return without a full save cycle.
        persistViewState();
    }

    private void persistViewState()
    {
        // A fresh state is taken only while the view exists; otherwise the last saved state is
        // written again.
        if (getView() != null)
        {
            savedState = createViewState();
        }

        // Persist this to the arguments bundle.
        if (savedState != null)
        {
            Bundle arguments = getArguments();
            if (arguments != null)
            {
                // Writing into the arguments bundle keeps the state with the fragment instead of
                // the instance state.
                arguments.putBundle(INTERNAL_STATE_KEY, savedState);
            }
        }
    }

    private boolean loadSavedViewState()
    {
        // Try to restore the state from the arguments.
        Bundle arguments = getArguments();

        if (arguments != null)
        {
            savedState = arguments.getBundle(INTERNAL_STATE_KEY);
            if (savedState != null)
            {
                // onRestoreState is called from onActivityCreated, after the view has been
                // created.
                dispatchRestoreState();
                return true;
            }
        }

        // Didn't find a saved state in the arguments.
        return false;
    }

    private void dispatchRestoreState()
    {
        if (savedState != null)
        {
            // Let subclasses restore the view state.
            onRestoreState(savedState);
        }
    }

    private Bundle createViewState()
    {
        Bundle state = new Bundle();
        // Subclasses fill a new empty bundle each time, so keys from an earlier save are not
        // carried over.
        onSaveState(state);
        return state;
    }

    /**
     * Replicates the onSaveInstanceState() functionality, except this will also be called when the view
     * is destroyed, so the state is kept in the arguments for when the user navigates back.
     *
     * @param outState A bundle in which to save view state.
     */
    protected void onSaveState(Bundle outState) {}

    /**
     * Replicates the onRestoreInstanceState() functionality except this will only be called when coming
     * back to a view where state was previously saved.
     *
     * @param inState The view state previously saved in onSaveState.
     */
    protected void onRestoreState(Bundle inState) {}

    /**
     * Called during onActivityCreated, if there is no saved state bundle for the view.
     */
    protected void onNoSavedState() {}
}
