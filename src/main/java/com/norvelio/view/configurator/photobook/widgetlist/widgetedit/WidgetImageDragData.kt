/*
 * Holds the source and target widget ids and image area ids for one image drag.
 */
package com.norvelio.view.configurator.photobook.widgetlist.widgetedit

data class WidgetImageDragData(val widgetFromId: String,
                          val widgetImageAreaIdFrom : String,
                               val widgetToId: String,
                          val widgetImageAreaIdTo : String)
