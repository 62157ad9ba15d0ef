/*
 * Serializable content for an info screen: an image, a title, a body and up to two labelled click
 * actions, which the info fragment reads to build its view.
 */
package com.soldetix.android.mvvm.modules.others.dialogs.model

import java.io.Serializable

class InfoModel(imageResID: Int, title: String, body: String, clickActionLabel: String?, clickAction: String?, secondaryButtonClickActionLabel: String? = null, secondaryButtonClickAction: String? = null) : Serializable {
    /**
     * Typed Any so a view can branch on String or Int, though init here only ever stores the Int
     * resource ID.
     */
    val image: Any
    var title: String
    var body: String
    var clickActionLabel: String?
    var clickAction: String?
    var secondaryButtonClickActionLabel: String?
    var secondaryButtonClickAction: String?

    init {
        this.image = imageResID
        this.title = title
        this.body = body
        this.clickActionLabel = clickActionLabel
        this.clickAction = clickAction
        this.secondaryButtonClickActionLabel = secondaryButtonClickActionLabel
        this.secondaryButtonClickAction = secondaryButtonClickAction

    }

    constructor(imageResID: Int, title: String, body: String, clickActionLabel: String?, clickAction: String?) : this(imageResID, title, body, clickActionLabel, clickAction, null, null)
}
