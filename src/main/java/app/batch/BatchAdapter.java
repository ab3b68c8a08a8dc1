/*
 * Binds a list of production batches to RecyclerView rows. onCreateViewHolder inflates the item
 * layout and builds its binding, and onBindViewHolder fills in the tier, portion count, status,
 * safe-zone countdown and three buttons from the batch at that position. Each button gets a
 * BatchClickListener holding the batch and a kind number, which calls back into one of the three
 * callback fields given to the constructor. The batches list is a public field that callers
 * replace, and nothing here signals RecyclerView when it changes.
 */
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

    /**
     * The three callbacks are stored as Function1 and are later invoked with a ProductionBatch by
     * BatchClickListener, according to its kind.
     */
    public BatchAdapter(BatchActionCallback onCook, BatchActionCallback onSample, BatchActionCallback onTemp) {
        this.onCook = onCook;
        this.onSample = onSample;
        this.onTemp = onTemp;
    }

    @Override
    public final int getItemCount() {
        // With the default empty list this is 0, so no rows are bound until batches is replaced.
        return batches.size();
    }

    @Override
    public final void onBindViewHolder(BatchViewHolder holder, int position) {
        // The element is cast to ProductionBatch, so the list must hold only that type; any other
        // element fails here with ClassCastException.
        com.dorralin.core.net.model.ProductionBatch batch = (com.dorralin.core.net.model.ProductionBatch) batches.get(position);
        Intrinsics.checkNotNullParameter(batch, "batch");
        ItemBatchBinding binding = holder.binding;
        TextView tierView = binding.tvBatchTier;
        BatchAdapter adapter = holder.adapter;
            // Known tier codes become display labels, and any other code falls through the switch
            // unchanged and is shown as is. A String switch needs a non-null tier or it throws
            // NullPointerException.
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

        tierView.setText(tier);
        // The cooked count is used once it is above zero, otherwise the planned count: cooked 0
        // with planned 120 shows 120 porsi, and cooked 115 shows 115 porsi.
        int porsi = batch.getPorsiCooked() > 0 ? batch.getPorsiCooked() : batch.getPorsiPlanned();
        binding.tvBatchPorsi.setText(porsi + " porsi");
            // Same pattern as the tier: the four known statuses get labels, and anything else is
            // shown raw.
            String statusLabel = batch.getStatus();
            switch (statusLabel) {
                case "PLANNED":
                    statusLabel = "Rencana";
                    break;
                case "COOKING":
                    statusLabel = "Masak";
                    break;
                case "DONE":
                    statusLabel = "Selesai";
                    break;
                case "PORTIONED":
                    statusLabel = "Diporsikan";
                    break;
            }

        binding.tvBatchStatus.setText(statusLabel);
        String status = batch.getStatus();
        int colorRes;
        // PLANNED and COOKING get the warn background and color; DONE, PORTIONED and any unknown
        // status get the safe ones. status is reused below to choose the cook button.
        if (Intrinsics.areEqual(status, "PLANNED") || Intrinsics.areEqual(status, "COOKING")) {
            binding.tvBatchStatus.setBackgroundResource(com.dorralin.dapur.v2.R.drawable.bg_status_warn);
            colorRes = com.dorralin.dapur.v2.R.color.sppg_warn;
        } else {
            binding.tvBatchStatus.setBackgroundResource(com.dorralin.dapur.v2.R.drawable.bg_status_safe);
            colorRes = com.dorralin.dapur.v2.R.color.sppg_safe;
        }
        binding.tvBatchStatus.setTextColor(holder.getResolvedColor(colorRes));
        // safeUntil stays null when the batch has no ZonaAman or the ZonaAman has no safeUntil,
        // and in that case the zone line is hidden.
        String safeUntil = null;
        com.dorralin.core.net.model.ZonaAman zonaAman = batch.getZonaAman();
        if (zonaAman != null) {
            safeUntil = zonaAman.getSafeUntil();
        }
        TextView zonaView = binding.tvBatchZona;
        if (safeUntil != null) {
            java.time.Duration duration;
            // safeUntil must be an ISO-8601 instant for Instant.parse; any throwable is caught
            // and gives a null duration.
            try {
                java.time.Instant now = java.time.Instant.now();
                duration = java.time.Duration.between(now, java.time.Instant.parse(zonaAman.getSafeUntil()));
            } catch (Throwable th) {
                duration = null;
            }
            // The zone counts as expired if the expired flag is set, the text failed to parse, or
            // the instant has already passed. A duration of exactly zero is not negative and shows
            // 0 jam 0 menit.
            if (zonaAman.getExpired() || duration == null || duration.isNegative()) {
                zonaView.setText("Zona aman: KEDALUWARSA");
                zonaView.setTextColor(holder.getResolvedColor(com.dorralin.dapur.v2.R.color.sppg_danger));
            } else {
                // Whole hours plus the leftover minutes: 2 h 35 min gives toHours 2 and toMinutes
                // 155, and 155 % 60 is 35, so the text reads Zona aman: 2 jam 35 menit. Seconds
                // are dropped.
                long totalHours = duration.toHours();
                long totalMinutes = duration.toMinutes() % 60;
                StringBuilder text = new StringBuilder().append("Zona aman: ").append(totalHours).append(" jam ");
                zonaView.setText(text.append(totalMinutes).append(" menit").toString());
                zonaView.setTextColor(holder.getResolvedColor(com.dorralin.dapur.v2.R.color.sppg_blue));
            }
            zonaView.setVisibility(View.VISIBLE);
        } else {
            zonaView.setVisibility(View.GONE);
        }
        MaterialButton cookButton = binding.btnCook;
        // The button starts cooking for PLANNED and finishes it for COOKING. For other statuses it
        // is only hidden, so its text and enabled state stay as an earlier bind left them.
        if (Intrinsics.areEqual(status, "PLANNED")) {
            cookButton.setText(holder.getResourceString(com.dorralin.dapur.v2.R.string.batch_mulai_masak));
            cookButton.setEnabled(true);
            cookButton.setVisibility(View.VISIBLE);
        } else if (Intrinsics.areEqual(status, "COOKING")) {
            cookButton.setText(holder.getResourceString(com.dorralin.dapur.v2.R.string.batch_selesai_masak));
            cookButton.setEnabled(true);
            cookButton.setVisibility(View.VISIBLE);
        } else {
            cookButton.setVisibility(View.GONE);
        }
        // The listener is attached for every status; kind 2 routes clicks to onCook.
        cookButton.setOnClickListener(new BatchClickListener(adapter, batch, 2));
        // Once any sample is counted, the button shows the taken label and is disabled, though its
        // kind 0 listener is still attached.
        boolean hasSample = batch.getSampleCount() > 0;
        MaterialButton sampleButton = binding.btnSample;
        if (hasSample) {
            sampleButton.setText(holder.getResourceString(com.dorralin.dapur.v2.R.string.batch_sampel_diambil));
            sampleButton.setEnabled(false);
        } else {
            sampleButton.setText(holder.getResourceString(com.dorralin.dapur.v2.R.string.batch_ambil_sampel));
            sampleButton.setEnabled(true);
        }
        sampleButton.setOnClickListener(new BatchClickListener(adapter, batch, 0));
        // Kind 1 routes the temperature button to onTemp, and this button has no state that
        // depends on status.
        binding.btnTemp.setOnClickListener(new BatchClickListener(adapter, batch, 1));
    }

    @Override
    public final BatchViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The parent is passed so the row gets layout params, but the row is not attached, because
        // RecyclerView attaches rows itself.
        View inflate = android.view.LayoutInflater.from(parent.getContext()).inflate(com.dorralin.dapur.v2.R.layout.item_batch, parent, false);

        // id is set before each lookup, so when a lookup returns null it already names that view
        // for the exception below; lookups stop at the first missing view.
        int id = com.dorralin.dapur.v2.R.id.btnCook;
        MaterialButton cookButton = androidx.viewbinding.ViewBindings.findChildViewById(inflate, com.dorralin.dapur.v2.R.id.btnCook);
        if (cookButton != null) {
            id = com.dorralin.dapur.v2.R.id.btnSample;
            MaterialButton sampleButton = androidx.viewbinding.ViewBindings.findChildViewById(inflate, com.dorralin.dapur.v2.R.id.btnSample);
            if (sampleButton != null) {
                id = com.dorralin.dapur.v2.R.id.btnTemp;
                MaterialButton tempButton = androidx.viewbinding.ViewBindings.findChildViewById(inflate, com.dorralin.dapur.v2.R.id.btnTemp);
                if (tempButton != null) {
                    id = com.dorralin.dapur.v2.R.id.tvBatchPorsi;
                    TextView porsiView = androidx.viewbinding.ViewBindings.findChildViewById(inflate, com.dorralin.dapur.v2.R.id.tvBatchPorsi);
                    if (porsiView != null) {
                        id = com.dorralin.dapur.v2.R.id.tvBatchStatus;
                        TextView statusView = androidx.viewbinding.ViewBindings.findChildViewById(inflate, com.dorralin.dapur.v2.R.id.tvBatchStatus);
                        if (statusView != null) {
                            id = com.dorralin.dapur.v2.R.id.tvBatchTier;
                            TextView tierView = androidx.viewbinding.ViewBindings.findChildViewById(inflate, com.dorralin.dapur.v2.R.id.tvBatchTier);
                            if (tierView != null) {
                                id = com.dorralin.dapur.v2.R.id.tvBatchZona;
                                TextView zonaView = androidx.viewbinding.ViewBindings.findChildViewById(inflate, com.dorralin.dapur.v2.R.id.tvBatchZona);
                                if (zonaView != null) {
                                    return new BatchViewHolder(this, new ItemBatchBinding((android.widget.LinearLayout) inflate, cookButton, sampleButton, tempButton, porsiView, statusView, tierView, zonaView));
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the seven views is missing; the message carries that view's
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
}
