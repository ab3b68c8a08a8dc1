/*
 * Click listener for one row button that passes its batch to one of the adapter's three callbacks,
 * chosen by the kind that onBindViewHolder gives it.
 */
package app.batch;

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
        // 0 calls onSample, 1 calls onTemp, and any other value, including 2, calls onCook.
        switch (kind) {
            case 0:
                adapter.onSample.invoke(batch);
                return;
            case 1:
                adapter.onTemp.invoke(batch);
                return;
            default:
                adapter.onCook.invoke(batch);
                return;
        }
    }
}
