package app.batch;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.List;

import databinding.ItemBatchBinding;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class BatchAdapter extends RecyclerView.Adapter<BatchViewHolder> {

    public final kotlin.jvm.functions.Function1 onCook; // (batch) start / finish cooking

    public final kotlin.jvm.functions.Function1 onSample; // (batch) take sample

    public final kotlin.jvm.functions.Function1 onTemp; // (batch) record temp

    /**
     * getItemCount() and onBindViewHolder() read this list: a bound position must be below its size.
     */
    public List batches = java.util.Collections.emptyList();

    public BatchAdapter(BatchActionCallback onCook, BatchActionCallback onSample, BatchActionCallback onTemp) {
        this.onCook = onCook;
        this.onSample = onSample;
        this.onTemp = onTemp;
    }

    @Override
    public final int getItemCount() {
        return batches.size();
    }

    /**
     * Every field of the row is rebound because the row view may have shown another batch before;
     * each branch sets both states for that reason.
     */
    @Override
    public final void onBindViewHolder(BatchViewHolder holder, int position) {
        BatchViewHolder holder_ = (BatchViewHolder) holder;
        com.dorralin.core.net.model.ProductionBatch batch = (com.dorralin.core.net.model.ProductionBatch) batches.get(position);
        Intrinsics.checkNotNullParameter(batch, "batch");
        ItemBatchBinding binding = holder_.binding;
        android.widget.TextView textView = (TextView) binding.tvBatchTier;
        BatchAdapter adapter = holder_.adapter;
            // Known tier codes map to display labels and any other code is shown as is. getTier()
            // must not return null, since a switch on a null String throws NullPointerException.
            String tier = batch.getTier();
            switch (tier) {
                case "SD_1_3":
                    tier = "SD kelas 1-3";
                    break;
                case "SD_4UP":
                    tier = "SD kelas 4-6";
                    break;
                case "PAUD_TK":
                    tier = "PAUD / TK";
                    break;
                case "BALITA":
                    tier = "Balita";
                    break;
                case "IBU":
                    tier = "Ibu hamil / menyusui";
                    break;
            }

        textView.setText(tier);
        // The cooked count wins once positive: cooked 0 with planned 120 shows "120 porsi", cooked
        // 115 shows "115 porsi".
        int porsi = batch.getPorsiCooked() > 0 ? batch.getPorsiCooked() : batch.getPorsiPlanned();
        ((TextView) binding.tvBatchPorsi).setText(porsi + " porsi");
            // Unknown status codes are shown unchanged; the same non-null rule as the tier switch
            // applies.
            String status = batch.getStatus();
            switch (status) {
                case "PLANNED":
                    status = "Rencana";
                    break;
                case "COOKING":
                    status = "Masak";
                    break;
                case "DONE":
                    status = "Selesai";
                    break;
                case "PORTIONED":
                    status = "Diporsikan";
                    break;
            }

        ((TextView) binding.tvBatchStatus).setText(status);
        String status2 = batch.getStatus();
        int colorRes;
        // Only PLANNED and COOKING get the warning style; DONE, PORTIONED and any unknown status
        // get the safe style.
        if (Intrinsics.areEqual(status2, "PLANNED") || Intrinsics.areEqual(status2, "COOKING")) {
            ((TextView) binding.tvBatchStatus).setBackgroundResource(com.dorralin.dapur.v2.R.drawable.bg_status_warn);
            colorRes = com.dorralin.dapur.v2.R.color.sppg_warn;
        } else {
            ((TextView) binding.tvBatchStatus).setBackgroundResource(com.dorralin.dapur.v2.R.drawable.bg_status_safe);
            colorRes = com.dorralin.dapur.v2.R.color.sppg_safe;
        }
        ((TextView) binding.tvBatchStatus).setTextColor(holder_.getResolvedColor(colorRes));
        String safeUntil = null;
        com.dorralin.core.net.model.ZonaAman zonaAman = batch.getZonaAman();
        if (zonaAman != null) {
            safeUntil = zonaAman.getSafeUntil();
        }
        android.widget.TextView textView2 = (TextView) binding.tvBatchZona;
        if (safeUntil != null) {
            java.time.Duration duration;
            Object result;
            // safeUntil must be an ISO-8601 instant for Instant.parse; any throwable is caught
            // and gives a null duration.
            try {
                java.time.Instant now = java.time.Instant.now();
                result = java.time.Duration.between(now, java.time.Instant.parse(zonaAman.getSafeUntil()));
            } catch (Throwable th) {
                result = null;
            }
            duration = (java.time.Duration) result;
            // The expired flag wins over any time left; an unparsable or past safeUntil is also
            // shown as expired.
            if (zonaAman.getExpired() || duration == null || duration.isNegative()) {
                textView2.setText("Zona aman: KEDALUWARSA");
                textView2.setTextColor(holder_.getResolvedColor(com.dorralin.dapur.v2.R.color.sppg_danger));
            } else {
                // Hours are a total, minutes the remainder, seconds dropped: 150 min 40 s shows "2
                // jam 30 menit", 59 s shows "0 jam 0 menit".
                long totalHours = duration.toHours();
                long totalMinutes = duration.toMinutes() % 60;
                StringBuilder append = new StringBuilder().append("Zona aman: ").append(totalHours).append(" jam ");
                textView2.setText(append.append(totalMinutes).append(" menit").toString());
                textView2.setTextColor(holder_.getResolvedColor(com.dorralin.dapur.v2.R.color.sppg_blue));
            }
            textView2.setVisibility(0);
        } else {
            // Without a ZonaAman or safeUntil value the zone line is hidden.
            textView2.setVisibility(8);
        }
        String status3 = batch.getStatus();
        MaterialButton materialButton = (MaterialButton) binding.btnCook;
        if (Intrinsics.areEqual(status3, "PLANNED")) {
            materialButton.setText(holder_.getResourceString(com.dorralin.dapur.v2.R.string.batch_mulai_masak));
            materialButton.setEnabled(true);
            materialButton.setVisibility(0);
        } else if (Intrinsics.areEqual(status3, "COOKING")) {
            materialButton.setText(holder_.getResourceString(com.dorralin.dapur.v2.R.string.batch_selesai_masak));
            materialButton.setEnabled(true);
            materialButton.setVisibility(0);
        } else {
            // Other statuses hide the button, but the listener below is still attached.
            materialButton.setVisibility(8);
        }
        materialButton.setOnClickListener(new BatchClickListener(adapter, batch, 2));
        // Once any sample exists the button is disabled and relabelled, so no further sample can
        // be requested from this row.
        boolean z = batch.getSampleCount() > 0;
        MaterialButton materialButton2 = (MaterialButton) binding.btnSample;
        if (z) {
            materialButton2.setText(holder_.getResourceString(com.dorralin.dapur.v2.R.string.batch_sampel_diambil));
            materialButton2.setEnabled(false);
        } else {
            materialButton2.setText(holder_.getResourceString(com.dorralin.dapur.v2.R.string.batch_ambil_sampel));
            materialButton2.setEnabled(true);
        }
        materialButton2.setOnClickListener(new BatchClickListener(adapter, batch, 0));
        ((MaterialButton) binding.btnTemp).setOnClickListener(new BatchClickListener(adapter, batch, 1));
    }

    @Override
    public final BatchViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // parent supplies layout params only; the view is not attached here.
        View inflate = android.view.LayoutInflater.from(parent.getContext()).inflate(com.dorralin.dapur.v2.R.layout.item_batch, parent, false);

        // id tracks the view being looked up, so the exception names the first required view
        // missing from item_batch.
        int id = com.dorralin.dapur.v2.R.id.btnCook;
        MaterialButton cookButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(inflate, com.dorralin.dapur.v2.R.id.btnCook);
        if (cookButton != null) {
            id = com.dorralin.dapur.v2.R.id.btnSample;
            MaterialButton sampleButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(inflate, com.dorralin.dapur.v2.R.id.btnSample);
            if (sampleButton != null) {
                id = com.dorralin.dapur.v2.R.id.btnTemp;
                MaterialButton tempButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(inflate, com.dorralin.dapur.v2.R.id.btnTemp);
                if (tempButton != null) {
                    id = com.dorralin.dapur.v2.R.id.tvBatchPorsi;
                    TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, com.dorralin.dapur.v2.R.id.tvBatchPorsi);
                    if (textView != null) {
                        id = com.dorralin.dapur.v2.R.id.tvBatchStatus;
                        TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, com.dorralin.dapur.v2.R.id.tvBatchStatus);
                        if (textView2 != null) {
                            id = com.dorralin.dapur.v2.R.id.tvBatchTier;
                            TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, com.dorralin.dapur.v2.R.id.tvBatchTier);
                            if (textView3 != null) {
                                id = com.dorralin.dapur.v2.R.id.tvBatchZona;
                                TextView textView4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, com.dorralin.dapur.v2.R.id.tvBatchZona);
                                if (textView4 != null) {
                                    return new BatchViewHolder(this, new ItemBatchBinding((android.widget.LinearLayout) inflate, cookButton, sampleButton, tempButton, textView, textView2, textView3, textView4));
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
}
