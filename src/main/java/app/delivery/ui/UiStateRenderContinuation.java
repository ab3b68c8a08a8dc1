/*
 * Coroutine block that renders one UiState onto DistribusiFragment's views. It sets the progress
 * and empty views, the run banner, the status text and the run button label. It then loads the
 * adapter and shows any pending message as a toast before clearing it from the view model. Each
 * invoke builds a fresh instance holding the state and runs it straight through, without
 * suspending.
 */
package app.delivery.ui;

import android.view.View;
import android.widget.Toast;

import com.dorralin.dapur.v2.R;

import java.util.ArrayList;
import java.util.List;

import app.database.FragmentDistribusiBinding;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class UiStateRenderContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final DistribusiFragment fragment;

    /**
     * Arity 2: the state and the completion continuation.
     */
    public UiStateRenderContinuation(DistribusiFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }
    
    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The incoming state is kept in value, where invokeSuspend reads it.
        UiStateRenderContinuation renderer = new UiStateRenderContinuation(this.fragment, completion);
        renderer.value = value;
        return renderer;
    }
    
    @Override
    public final Object invoke(Object value, Object completion) {
        // Casts the value to UiState, so any other argument type fails here.
        return ((UiStateRenderContinuation) create((UiState) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result is a failure.
        ResultKt.throwOnFailure(result);
        UiState state = (UiState) this.value;
        FragmentDistribusiBinding binding = fragment.binding;
        // The fragment's binding must still exist; a null binding throws here.
        Intrinsics.checkNotNull(binding);
        boolean show = state.loading;
        binding.progressDistribusi.setVisibility(show ? View.VISIBLE : View.GONE);

        FragmentDistribusiBinding binding2 = fragment.binding;
        Intrinsics.checkNotNull(binding2);
        final boolean empty = state.schools.isEmpty();
        // The empty view shows only when loading has finished and the list is empty. While
        // loading, it stays hidden even if the list is empty.
        binding2.emptyDistribusi.setVisibility((!state.loading && empty) ? View.VISIBLE : View.GONE);

        boolean hasActive = state.activeRunId != null;
        FragmentDistribusiBinding binding3 = fragment.binding;
        Intrinsics.checkNotNull(binding3);
        binding3.runBanner.setVisibility(hasActive ? View.VISIBLE : View.GONE);

        FragmentDistribusiBinding binding4 = fragment.binding;
        Intrinsics.checkNotNull(binding4);
        String loc = state.runLocation;
        // trim drops the trailing space when there is no location, giving "Rute aktif. GPS
        // merekam."
        binding4.tvRunStatus.setText(StringsKt.trim((CharSequence) ("Rute aktif. GPS merekam. " + (loc != null ? loc : ""))).toString());

        FragmentDistribusiBinding binding5 = fragment.binding;
        Intrinsics.checkNotNull(binding5);
        // The button label toggles between ending and starting the route, depending on whether a
        // run is active.
        int resId = hasActive ? R.string.distribusi_selesai_rute : R.string.distribusi_mulai_rute;
        binding5.btnRunAction.setText(fragment.requireContext().getResources().getString(resId));

        SchoolAdapter adapter = fragment.adapter;
        if (adapter != null) {
            Iterable delivered = state.delivered;
            List schools = state.schools;
            // Uses delivered's size as capacity, or 10 when the size cannot be known.
            ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(delivered, 10));
            for (Object stop : delivered) {
                list.add(((DeliveredStop) stop).schoolId);
            }
            adapter.schools = schools;
            adapter.actionEnabled = hasActive;
            // Duplicate stops for one school collapse into a single id.
            adapter.doneSchoolIds = CollectionsKt.toSet(list);
            // tell the adapter's observers that the whole data set changed
            adapter.notifyDataSetChanged();
            String message = state.message;
            if (message != null) {
                Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show();
                MutableStateFlow<UiState> mutableState = fragment.getViewModel().uiState;
                // keep every field except the message, which is cleared
                mutableState.setValue(UiState.copy(mutableState.getValue(), false, null, null, null, null, null, 31));
            }
            return Unit.INSTANCE;
        }
        // Reached when adapter is null, after the views above have already been updated.
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }
}
