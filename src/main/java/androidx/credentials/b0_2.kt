package androidx.credentials

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.batch.ProduksiFragment
import app.bootstrap.ViewModelFactory
import app.crash.CrashRecovery
import app.delivery.ui.DistribusiFragment
import app.net.JsonCodec
import app.location.LocationTracker
import com.dorralin.core.crash.CrashActivity
import com.dorralin.core.net.model.SaleObj
import com.dorralin.dapur.MainActivity
import com.google.android.gms.location.LocationServices
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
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
    fun a(): ViewModelProvider.Factory {
        return when (e) {
            7 -> ViewModelFactory(((f as DistribusiFragment).requireActivity() as MainActivity).services)
            else -> ViewModelFactory(((f as ProduksiFragment).requireActivity() as MainActivity).services)
        }
    }

    override fun invoke(): Any? {
        return when (e) {
            0 -> {
                invoke_2()
                Unit
            }
            // Same length as the captured array, with every slot null.
            4 -> arrayOfNulls<androidx.work.impl.constraints.ConstraintsState>((f as Array<kotlinx.coroutines.flow.Flow<*>>).size)
            5 -> {
                invoke_2()
                Unit
            }
            6 -> (f as JsonCodec).moshi.adapter(SaleObj::class.java).nullSafe()
            7 -> a()
            8 -> {
                val context = (f as LocationTracker).context
                LocationServices.getFusedLocationProviderClient(context)
            }
            9 -> a()
            else -> (f as okhttp3.Connection).handshake()!!.peerCertificates.map { it as X509Certificate }
        }
    }

    fun invoke_2() {
        when (e) {
            0 -> {
                val callback = f as CredentialManagerCallback<*, *>
                (callback as CredentialManagerCallback<Any?, GetCredentialException>).onError(GetCredentialUnsupportedException("Your device doesn't support credential manager"))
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
