package com.soldetix.android.feature.contacts.impl.data.storage.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "contact_features"
)
/**
 * Keyed by phone exactly as stored, so two formats of one number become separate rows;
 * CombineContactsAndFeaturesUseCase compares digits only.
 */
data class ContactFeaturesEntity(
    @PrimaryKey
    @ColumnInfo("phone")
    val phone: String,

    @ColumnInfo("country")
    val country: String?,

    @ColumnInfo(name = "type")
    val type: String?,

    @ColumnInfo(name = "call_rate")
    val callRate: Double?,

    @ColumnInfo(name = "sms_rate")
    val smsRate: Double?,

    @ColumnInfo(name = "mobile_topup")
    val mobileTopup: Boolean,

    @ColumnInfo(name = "did_number")
    val didNumber: String?,

    @ColumnInfo(name = "yolla_active_at")
    val yollaActiveAt: Long?,

    @ColumnInfo(name = "yolla_avatar")
    val yollaAvatar: String?
)
