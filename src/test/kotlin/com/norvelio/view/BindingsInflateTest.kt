package com.norvelio.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.InvocationTargetException

/**
 * Every view binding inflates its layout: each view it binds is there, with its id and class, and
 * the root has the type bind() casts to. A layout that lacks a view makes its screen fail to open.
 */
@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Norvelio)
        val inflater = LayoutInflater.from(context)
        // binding class of each layout: checkout_view_cart -> CheckoutViewCartBinding
        val bindings = R.layout::class.java.fields.mapNotNull { field ->
            val name = field.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercaseChar) }
            try {
                Class.forName("com.norvelio.view.databinding.${name}Binding")
            } catch (e: ClassNotFoundException) {
                null
            }
        }
        // runs for real once view/databinding (and the custom views it holds) is in the build
        assumeTrue("view/databinding is not compiled yet", bindings.isNotEmpty())
        assertEquals(208, bindings.size)

        val failures = bindings.mapNotNull { binding ->
            try {
                val detached = binding.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
                if (detached != null) {
                    detached.invoke(null, inflater, FrameLayout(context), false)
                } else {
                    // <merge> layouts inflate into the given parent
                    binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, FrameLayout(context))
                }
                null
            } catch (e: InvocationTargetException) {
                "${binding.simpleName}: ${e.targetException}"
            }
        }
        assertEquals(emptyList<String>(), failures)
    }
}
