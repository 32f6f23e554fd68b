/*
 * Shows a plain dialog from the requested-password layout, and its OK button dismisses it.
 */
package com.norvelio.view.auth.basiclogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.norvelio.view.R

class PasswordRecoveredDialog : DialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's layoutInflater and uses container as the root; when
        // container is null, the inflated layout itself is returned.
        val view = layoutInflater.inflate(R.layout.auth_view_requested_password, container)
        val btnOk = view.findViewById(R.id.btnOk) as Button
        btnOk.setOnClickListener { dismiss() }
        return view
    }
}
