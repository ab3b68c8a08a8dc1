package androidx.credentials

import android.content.Context
import android.os.CancellationSignal
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.delivery.ui.DeliveryDialogShowListener
import app.delivery.ui.DistribusiFragment
import com.dorralin.core.net.model.School
import com.dorralin.dapur.v2.R
import f.i_2
import j0.t0_2
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

// Several function objects in one class: [e] selects the body, [f] is the captured value.
class o_2(
    @JvmField val e: Int,
    @JvmField val f: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (e) {
            // Throwable cases go to the overload below and return Unit.
            0 -> {
                invoke(p1 as Throwable?)
                Unit
            }
            1 -> {
                invoke(p1 as Throwable?)
                Unit
            }
            2 -> {
                // Keeps an entry only when the key computed from its view is in the captured
                // collection.
                val entry = p1 as Map.Entry<*, *>
                val names = f as Collection<*>
                val value = entry.value as View
                t0_2.a
                names.contains(j0.i0_2.k(value))
            }
            3 -> {
                invoke(p1 as Throwable?)
                Unit
            }
            4 -> {
                // delivery proof dialog for the selected school
                val school = p1 as School
                val fragment = f as DistribusiFragment
                // Clears any earlier photo so each dialog starts without proof attached.
                fragment.photoPath = null
                val container = LinearLayout(fragment.L())
                container.orientation = 1
                container.setPadding(48, 24, 48, 8)
                val editTextPorsiDiterima = EditText(fragment.L())
                // Input type 2 is the number class, so the count fields take digits only.
                editTextPorsiDiterima.inputType = 2
                editTextPorsiDiterima.hint = "Porsi diterima"
                val editTextPenerima = EditText(fragment.L())
                editTextPenerima.hint = "Nama penerima"
                editTextPenerima.inputType = 8192
                val editTextOmprengKeluar = EditText(fragment.L())
                editTextOmprengKeluar.inputType = 2
                editTextOmprengKeluar.hint = "Ompreng keluar"
                val editTextOmprengMasuk = EditText(fragment.L())
                editTextOmprengMasuk.inputType = 2
                editTextOmprengMasuk.hint = "Ompreng kembali"
                val tvPhotoStatus = TextView(fragment.L())
                tvPhotoStatus.text = "Foto bukti: belum ada"
                val context: Context = fragment.L()
                y.e_2.a
                tvPhotoStatus.setTextColor(y.c_2.a(context, R.color.sppg_muted))
                tvPhotoStatus.setPadding(0, 24, 0, 8)
                container.addView(editTextPorsiDiterima)
                container.addView(editTextPenerima)
                container.addView(editTextOmprengKeluar)
                container.addView(editTextOmprengMasuk)
                container.addView(tvPhotoStatus)
                val builder = q4.b_2(fragment.L())
                builder.e("Bukti terima " + school.name)
                val params = builder.h as i_2
                params.p = container
                params.k = params.a.getText(R.string.aksi_ambil_foto)
                params.l = null
                builder.b()
                // The buttons get null listeners here; the show listener receives the dialog,
                // views and school.
                builder.c(R.string.aksi_simpan, null)
                val dialog = builder.a()
                dialog.setOnShowListener(
                    DeliveryDialogShowListener(
                        dialog,
                        fragment,
                        tvPhotoStatus,
                        editTextPorsiDiterima,
                        school,
                        editTextPenerima,
                        editTextOmprengKeluar,
                        editTextOmprengMasuk
                    )
                )
                dialog.show()
                Unit
            }
            // The collection itself prints as "(this Collection)", so one that contains itself
            // cannot recurse forever.
            5 -> if (p1 === (f as AbstractCollection<*>)) "(this Collection)" else p1.toString()
            6 -> {
                (f as ArrayList<String>).add(p1 as String)
                Unit
            }
            7 -> (f as String) + (p1 as String)
            8 -> (f as CharSequence).substring(p1 as IntRange)
            9 -> {
                invoke(p1 as Throwable?)
                Unit
            }
            10 -> {
                val error = p1 as Throwable
                val constructor = f as (Throwable) -> Throwable
                runCatching {
                    val result = constructor(error)
                    // The new exception is kept only if its message equals the original's or the
                    // original's toString(); e.g. "boom" or "java.lang.IllegalStateException:
                    // boom" for message "boom". Anything else, or a failing constructor, gives
                    // null.
                    if (error.message != result.message && result.message != error.toString()) null else result
                }.getOrNull()
            }
            else -> {
                invoke(p1 as Throwable?)
                Unit
            }
        }
    }

    fun invoke(e: Throwable?) {
        when (this.e) {
            0 -> (f as CancellationSignal).cancel()
            1 -> {
                // On failure the error reaches the store's g before the file is released.
                if (e != null) {
                    (f as w0.n0_2).g.g(w0.k_2(e))
                }
                val companion = w0.n0_2.j
                val lock = companion.`getActiveFilesLock$datastore_core`()
                val store = f as w0.n0_2
                // Frees the path under the same lock used when it was registered, so another store
                // may then open that file.
                synchronized(lock) {
                    companion.`getActiveFiles$datastore_core`().remove(store.d().absolutePath)
                }
            }
            3 -> {
                // Null means normal completion, so the future must already be done; cancellation
                // cancels it, and other errors complete it with the cause when there is one.
                if (e == null) {
                    require((f as x1.p_2).e.isDone())
                } else if (e is CancellationException) {
                    (f as x1.p_2).e.cancel(true)
                } else {
                    val future = (f as x1.p_2).e
                    future.k(e.cause ?: e)
                }
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                (f as r6.g_2<Unit>).resumeWith(Result.success(Unit))
            }
            else -> (f as y6.h_2).b()
        }
    }
}
