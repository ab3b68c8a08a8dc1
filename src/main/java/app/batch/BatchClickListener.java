package app.batch;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class serves all three row buttons; kind picks which adapter callback receives the
 * batch.
 */
public final class BatchClickListener implements android.view.View.OnClickListener {

    public final int kind; // 0 ambilSampel | 1 catatSuhu | 2 mulai/selesai masak

    public final com.dorralin.core.net.model.ProductionBatch batch;

    public final BatchAdapter adapter;

    public BatchClickListener(BatchAdapter adapter, com.dorralin.core.net.model.ProductionBatch batch, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.batch = batch;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        int i = kind;
        com.dorralin.core.net.model.ProductionBatch b = batch;
        BatchAdapter adapter = this.adapter;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(b, "$batch");
                adapter.onSample.invoke(b);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(b, "$batch");
                adapter.onTemp.invoke(b);
                return;
            // Any kind other than 0 or 1 lands here, so an unknown kind triggers the start/finish
            // cooking callback.
            default:
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(b, "$batch");
                adapter.onCook.invoke(b);
                return;
        }
    }
}
