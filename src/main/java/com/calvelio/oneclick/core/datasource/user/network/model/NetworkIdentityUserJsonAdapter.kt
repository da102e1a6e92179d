/*
 * Converts NetworkIdentityUser to and from a JSON object with the keys Access, Info, Claims and
 * Apps. Each key is read by a Moshi adapter resolved for its type, and the two lists use
 * parameterized List types whose elements go through the adapters for Claim and App. All four keys
 * are required: fromJson collects them into locals, skips unknown keys and builds the user only
 * after the object closes. toJson writes the four keys back in a fixed order.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * allowedFileTypes is transient: it is neither read nor written.
 */
class NetworkIdentityUserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkIdentityUser>() {
  /**
   * Positions here are the indices matched in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Access", "Info", "Claims",
      "Apps")

  private val userAccessAdapter: JsonAdapter<UserAccess> = moshi.adapter(UserAccess::class.java,
      emptySet(), "userAccess")

  private val userInfoAdapter: JsonAdapter<UserInfo> = moshi.adapter(UserInfo::class.java,
      emptySet(), "userInfo")

  private val listOfClaimAdapter: JsonAdapter<List<Claim>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Claim::class.java), emptySet(),
      "claims")

  private val listOfAppAdapter: JsonAdapter<List<App>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, App::class.java), emptySet(),
      "apps")

  /**
   * Capacity 41 fits the result exactly: 21 characters of prefix, 19 for the type name and 1
   * closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("NetworkIdentityUser").append(')') }

  override fun fromJson(reader: JsonReader): NetworkIdentityUser {
    var userAccess: UserAccess? = null
    var userInfo: UserInfo? = null
    var claims: List<Claim>? = null
    var apps: List<App>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userAccess = userAccessAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("userAccess", "Access", reader)
        1 -> userInfo = userInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userInfo",
            "Info", reader)
        // An element that fails, such as a claim without Id, makes the whole user fail; an empty
        // array is accepted.
        2 -> claims = listOfClaimAdapter.fromJson(reader) ?: throw Util.unexpectedNull("claims",
            "Claims", reader)
        3 -> apps = listOfAppAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apps", "Apps",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in constructor order, so only the first one is reported: for a body
    // with Access, Info and Claims but no Apps, missingProperty names apps.
    return NetworkIdentityUser(
        userAccess = userAccess ?: throw Util.missingProperty("userAccess", "Access", reader),
        userInfo = userInfo ?: throw Util.missingProperty("userInfo", "Info", reader),
        claims = claims ?: throw Util.missingProperty("claims", "Claims", reader),
        apps = apps ?: throw Util.missingProperty("apps", "Apps", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetworkIdentityUser?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Access")
    userAccessAdapter.toJson(writer, value_.userAccess)
    writer.name("Info")
    userInfoAdapter.toJson(writer, value_.userInfo)
    writer.name("Claims")
    listOfClaimAdapter.toJson(writer, value_.claims)
    writer.name("Apps")
    listOfAppAdapter.toJson(writer, value_.apps)
    writer.endObject()
  }
}
