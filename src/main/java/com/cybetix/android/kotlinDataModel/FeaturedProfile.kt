/*
 * Holds a response made of a success code, a message and a list of category entries. Each entry
 * describes what can be seen (location, relationship, date of birth), post history and day counts,
 * and a friend count. DataEntity implements Parcelable so that entries can be passed between
 * Android components. Parcel data flows out through writeToParcel and back in through the Parcel
 * constructor, which CREATOR calls.
 */
package com.cybetix.android.kotlinDataModel

import android.os.Parcel
import android.os.Parcelable

class FeaturedProfile {
    open var success = 0
    open var message: String? = null
    open var data: List<DataEntity>? = null

    class DataEntity : Parcelable {
        /**
         * isSelected and isSelectedAll hold UI selection state;
         * only isSelected is written to the parcel.
         */
        open var category_id = 0
        open var category_name: String? = null
        open var can_see_location: String? = null
        open var can_see_relationship: String? = null
        open var can_see_date_of_birth: String? = null
        open var post_history_days: String? = null
        open var no_of_days: String? = null
        open var number_of_friends = 0
        open var isSelected = false
        open var isSelectedAll = false

        constructor() {}

        /**
         * Reads the fields in exactly the order that writeToParcel writes them, so changing either
         * side alone shifts every later value.
         */
        protected constructor(`in`: Parcel) {
            category_id = `in`.readInt()
            category_name = `in`.readString()
            can_see_location = `in`.readString()
            can_see_relationship = `in`.readString()
            can_see_date_of_birth = `in`.readString()
            post_history_days = `in`.readString()
            no_of_days = `in`.readString()
            number_of_friends = `in`.readInt()
            // Any nonzero byte restores true. After unparcelling, isSelectedAll keeps its default
            // of false.
            isSelected = `in`.readByte().toInt() != 0
        }

        override fun describeContents(): Int {
            // Returning zero reports that the parcel holds no file descriptors.
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(category_id)
            dest.writeString(category_name)
            dest.writeString(can_see_location)
            dest.writeString(can_see_relationship)
            dest.writeString(can_see_date_of_birth)
            dest.writeString(post_history_days)
            dest.writeString(no_of_days)
            dest.writeInt(number_of_friends)
            dest.writeByte(if (isSelected) 1.toByte() else 0.toByte())
        }

        companion object {
            /**
             * Android uses this to rebuild entries from a parcel. newArray returns an array of
             * nulls of the requested size.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<DataEntity> = object : Parcelable.Creator<DataEntity> {
                override fun createFromParcel(`in`: Parcel): DataEntity {
                    return DataEntity(`in`)
                }

                override fun newArray(size: Int): Array<DataEntity?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
