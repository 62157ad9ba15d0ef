/*
 * Room row storing one phone number's features in the contact_features table, keyed by the phone
 * string, so two rows with the same phone conflict on the primary key.
 */
package com.soldetix.android.feature.contacts.impl.data.storage.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "contact_features"
)
/**
 * Only phone and mobileTopup are non-null columns; every other field may be stored as NULL.
 */
data class ContactFeaturesEntity(
    @PrimaryKey
    @ColumnInfo("phone")
    val phone: String,

    @ColumnInfo("country")
    val country: String?,

    @ColumnInfo(name = "type")
    val type: String?,

    @ColumnInfo(name = "callRate")
    val callRate: Double?,

    @ColumnInfo(name = "smsRate")
    val smsRate: Double?,

    @ColumnInfo(name = "mobileTopup")
    val mobileTopup: Boolean,

    @ColumnInfo(name = "didNumber")
    val didNumber: String?,

    @ColumnInfo(name = "yollaActiveAt")
    val yollaActiveAt: Long?,

    @ColumnInfo(name = "yollaAvatar")
    val yollaAvatar: String?
)
