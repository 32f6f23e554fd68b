package com.norvelio.domain.auth

import com.norvelio.domain.auth.domainmodel.AuthFlowContext

/**
 * Contesto di login condiviso.
 */
object AuthSharedState {
    /**
     * One process-wide value that starts at HOME. Each assignment replaces it for every reader.
     */
    var flowContext: AuthFlowContext = AuthFlowContext.HOME
}
