/*
 * Packs many one-argument function objects into one class: kind picks which body invoke runs, and
 * captured holds the single value that body closes over. invoke(Any?) casts both its argument and
 * captured to the types its kind expects, so a mismatched pair fails with ClassCastException.
 * Kinds 0, 1, 3, 9 and every kind with no branch of its own forward to invoke(Throwable?), which
 * ignores the cause and cancels a CancellationSignal, resumes a continuation or releases a
 * Semaphore. The other kinds filter map entries, format or build strings, copy exceptions, or open
 * a delivery dialog.
 */
package androidx.credentials

import android.content.Context
import android.os.CancellationSignal
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.delivery.ui.DeliveryDialogShowListener
import app.delivery.ui.DistribusiFragment
import com.dorralin.core.net.model.School
import com.dorralin.dapur.v2.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

// Several function objects in one class: [kind] selects the body, [captured] is the captured value.
class MergedFunctionLambda(
    @JvmField val kind: Int,
    @JvmField val captured: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Returns Unit for side-effect kinds, and a real value (Boolean, String, Throwable or null)
     * for the rest.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                invoke(p1 as Throwable?)
                Unit
            }
            1 -> {
                invoke(p1 as Throwable?)
                Unit
            }
            2 -> {
                // Map-entry filter: it is true only when the entry's View has a transition name
                // contained in captured. A view with no transition name matches only if the
                // collection contains null.
                val entry = p1 as Map.Entry<*, *>
                val names = captured as Collection<*>
                val value = entry.value as View
                names.contains(ViewCompat.getTransitionName(value))
            }
            3 -> {
                invoke(p1 as Throwable?)
                Unit
            }
            4 -> {
                // delivery proof dialog for the selected school
                val school = p1 as School
                val fragment = captured as DistribusiFragment
                // Resets the fragment's photo path so the new dialog starts with no photo, which
                // matches the status text set below.
                fragment.photoPath = null
                val container = LinearLayout(fragment.requireContext())
                container.orientation = LinearLayout.VERTICAL
                // These padding values are raw pixels, not dp.
                container.setPadding(48, 24, 48, 8)
                val editTextPorsiDiterima = EditText(fragment.requireContext())
                // The count fields take digits only.
                editTextPorsiDiterima.inputType = InputType.TYPE_CLASS_NUMBER
                editTextPorsiDiterima.hint = "Porsi diterima"
                val editTextPenerima = EditText(fragment.requireContext())
                editTextPenerima.hint = "Nama penerima"
                editTextPenerima.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                val editTextOmprengKeluar = EditText(fragment.requireContext())
                editTextOmprengKeluar.inputType = InputType.TYPE_CLASS_NUMBER
                editTextOmprengKeluar.hint = "Ompreng keluar"
                val editTextOmprengMasuk = EditText(fragment.requireContext())
                editTextOmprengMasuk.inputType = InputType.TYPE_CLASS_NUMBER
                editTextOmprengMasuk.hint = "Ompreng kembali"
                val tvPhotoStatus = TextView(fragment.requireContext())
                tvPhotoStatus.text = "Foto bukti: belum ada"
                val context: Context = fragment.requireContext()
                tvPhotoStatus.setTextColor(ContextCompat.getColor(context, R.color.sppg_muted))
                tvPhotoStatus.setPadding(0, 24, 0, 8)
                container.addView(editTextPorsiDiterima)
                container.addView(editTextPenerima)
                container.addView(editTextOmprengKeluar)
                container.addView(editTextOmprengMasuk)
                container.addView(tvPhotoStatus)
                val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                builder.setTitle("Bukti terima " + school.name)
                builder.setView(container)
                // All three buttons get null listeners here. The dialog, fragment, school and
                // every input view go to DeliveryDialogShowListener, which is attached before
                // show() so it runs when the dialog appears.
                builder.setNeutralButton(R.string.aksi_ambil_foto, null)
                builder.setNegativeButton(R.string.aksi_batal, null)
                builder.setPositiveButton(R.string.aksi_simpan, null)
                val dialog = builder.create()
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
            5 -> if (p1 === (captured as AbstractCollection<*>)) "(this Collection)" else p1.toString()
            6 -> {
                (captured as ArrayList<String>).add(p1 as String)
                Unit
            }
            // Prefixes the argument with captured, so "ab" then "cd" gives "abcd".
            7 -> (captured as String) + (p1 as String)
            // The range is inclusive at both ends: "hello" with 1..3 gives "ell".
            8 -> (captured as CharSequence).substring(p1 as IntRange)
            9 -> {
                invoke(p1 as Throwable?)
                Unit
            }
            10 -> {
                val error = p1 as Throwable
                val constructor = captured as (Throwable) -> Throwable
                // Tries to rebuild the exception through captured. The copy is kept only if its
                // message equals the original's message or the original's toString(). For example,
                // IOException("x") may yield a copy whose message is "java.io.IOException: x". Any
                // other message, or a throw from the constructor, gives null.
                runCatching {
                    val result = constructor(error)
                    if (error.message != result.message && result.message != error.toString()) null else result
                }.getOrNull()
            }
            else -> {
                invoke(p1 as Throwable?)
                Unit
            }
        }
    }

    /**
     * The cause is never read, and the action depends only on kind. Every kind other than 0 and 9
     * treats captured as a Semaphore.
     */
    fun invoke(cause: Throwable?) {
        when (kind) {
            0 -> (captured as CancellationSignal).cancel()
            9 -> {
                @Suppress("UNCHECKED_CAST")
                (captured as kotlinx.coroutines.CancellableContinuation<Unit>).resumeWith(Result.success(Unit))
            }
            else -> (captured as kotlinx.coroutines.sync.Semaphore).release()
        }
    }
}
