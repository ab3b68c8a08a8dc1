/*
 * Packs several no-argument function objects into one class, with kind choosing the body and
 * captured holding the value it closes over. invoke either returns a built object (a flow state
 * array, a JSON adapter, a ViewModel factory, a location client or peer certificates) or runs
 * perform for its side effect and returns Unit. Kinds 7 and 9 share viewModelFactory, and kinds 0
 * and 5 share perform.
 */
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

// Several function objects in one class: [kind] selects the body, [captured] is the captured value.
class MergedSupplierLambda(
    @JvmField val kind: Int,
    @JvmField val captured: Any?
) : Lambda<Any?>(0), () -> Any? {

    fun viewModelFactory(): ViewModelProvider.Factory {
        return when (kind) {
            // Both branches build the factory from the hosting MainActivity's services, so the
            // cast fails if the fragment is hosted by any other activity.
            7 -> ViewModelFactory(((captured as DistribusiFragment).requireActivity() as MainActivity).services)
            else -> ViewModelFactory(((captured as ProduksiFragment).requireActivity() as MainActivity).services)
        }
    }

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                perform()
                Unit
            }
            // Makes an all-null array with one slot per captured flow, so three flows give an
            // array of size 3.
            4 -> arrayOfNulls<androidx.work.impl.constraints.ConstraintsState>((captured as Array<kotlinx.coroutines.flow.Flow<*>>).size)
            5 -> {
                perform()
                Unit
            }
            6 -> (captured as JsonCodec).moshi.adapter(SaleObj::class.java).nullSafe()
            7 -> viewModelFactory()
            8 -> {
                val context = (captured as LocationTracker).context
                LocationServices.getFusedLocationProviderClient(context)
            }
            // Every kind without its own branch reads the certificates from the connection's TLS
            // handshake. A connection with no handshake fails the !!.
            9 -> viewModelFactory()
            else -> (captured as okhttp3.Connection).handshake()!!.peerCertificates.map { it as X509Certificate }
        }
    }

    fun perform() {
        when (kind) {
            // Kind 0 reports GetCredentialUnsupportedException through the captured callback's
            // onError instead of throwing.
            0 -> {
                val callback = captured as CredentialManagerCallback<*, *>
                (callback as CredentialManagerCallback<Any?, GetCredentialException>).onError(GetCredentialUnsupportedException("Your device doesn't support credential manager"))
            }
            else -> {
                val context: Context = captured as CrashActivity
                // A failure inside recover is caught and discarded rather than passed to the
                // caller.
                runCatching {
                    CrashRecovery.recover(context.applicationContext)
                }
            }
        }
    }
}
