package androidx.credentials

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import androidx.lifecycle.c1_2
import androidx.lifecycle.m1_2
import androidx.lifecycle.r1_2
import androidx.lifecycle.z0_2
import app.batch.ProduksiFragment
import app.bootstrap.ViewModelFactory
import app.crash.CrashRecovery
import app.delivery.ui.DistribusiFragment
import app.net.JsonCodec
import app.services.PlayServicesHelper
import com.dorralin.core.crash.CrashActivity
import com.dorralin.core.net.model.SaleObj
import com.dorralin.dapur.MainActivity
import f.g_2
import java.io.File
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda

// Several function objects in one class: [e] selects the body, [f] is the captured value.
class b0_2(
    @JvmField val e: Int,
    @JvmField val f: Any?
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Cases 7 and 9 both land here; 7 reads services from a DistribusiFragment's activity, any
     * other value from a ProduksiFragment's.
     */
    fun a(): m1_2 {
        return when (e) {
            7 -> ViewModelFactory(((f as DistribusiFragment).K() as MainActivity).getServices())
            else -> ViewModelFactory(((f as ProduksiFragment).K() as MainActivity).getServices())
        }
    }

    override fun invoke(): Any? {
        return when (e) {
            0 -> {
                invoke_2()
                Unit
            }
            1 -> {
                val file = (f as w0.n0_2).a.invoke() as File
                val absolutePath = file.absolutePath
                val companion = w0.n0_2.j
                // Registration runs under the shared lock, so a second store claiming the same
                // absolute path fails this check instead of sharing the file.
                synchronized(companion.`getActiveFilesLock$datastore_core`()) {
                    check(!companion.`getActiveFiles$datastore_core`().contains(absolutePath)) {
                        "There are multiple DataStores active for the same file: ${file}. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                    }
                    companion.`getActiveFiles$datastore_core`().add(absolutePath)
                }
                file
            }
            2 -> {
                val owner = f as r1_2
                g_2(owner, z0_2()).o(c1_2::class.java, "androidx.lifecycle.internal.SavedStateHandlesVM") as c1_2?
            }
            3 -> {
                val openHelper = f as q1.l_2
                val helper: SQLiteOpenHelper
                // The no-backup directory is used only when a name is set and h is true; otherwise
                // the name passes through unchanged, possibly null.
                if (openHelper.f != null && openHelper.h) {
                    val noBackupFilesDir = openHelper.e.noBackupFilesDir
                    val file = File(noBackupFilesDir, openHelper.f)
                    helper = q1.k_2(openHelper.e, file.absolutePath, q1.g_2(), openHelper.g, openHelper.i)
                } else {
                    helper = q1.k_2(openHelper.e, openHelper.f, q1.g_2(), openHelper.g, openHelper.i)
                }
                helper.setWriteAheadLoggingEnabled(openHelper.k)
                helper
            }
            // Same length as the captured array, with every slot null.
            4 -> arrayOfNulls<c2.c_2>((f as Array<u6.h_2>).size)
            5 -> {
                invoke_2()
                Unit
            }
            6 -> (f as JsonCodec).moshi.a(SaleObj::class.java).nullSafe()
            7 -> a()
            8 -> {
                val context = (f as PlayServicesHelper).context
                c4.d_2.a
                b4.b_2(context, null, b4.b_2.k, g3.b_2.b, g3.e_2.c)
            }
            9 -> a()
            else -> (f as c7.m_2).e!!.a().map { it as X509Certificate }
        }
    }

    fun invoke_2() {
        when (e) {
            0 -> {
                val callback = f as r_2
                (callback as p_2).a(o0.w_2("Your device doesn't support credential manager"))
            }
            else -> {
                val context: Context = f as CrashActivity
                // A failure during recovery is swallowed so the crash screen cannot throw again
                // from here.
                runCatching {
                    CrashRecovery.recover(context.applicationContext)
                }
            }
        }
    }
}
