/*
 * Pairs a route key with the AppCompatActivity class that ActivityRouter opens for it.
 */
package com.norvelio.view.common.routing

import androidx.appcompat.app.AppCompatActivity
import com.norvelio.presentation.common.routing.RouteInterface
import kotlin.reflect.KClass

class ActivityRoute(
    override val key: String,
    val destinationActivity: KClass<out AppCompatActivity>
) : RouteInterface
