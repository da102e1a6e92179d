/*
 * Converts NetworkUser to and from a JSON object with the keys Member, Org, ParentOrg, Claims and
 * Apps. fromJson reads each matched key through a Moshi adapter for its type into a local, skips
 * unknown keys, and builds the user only after the object closes. toJson writes all five keys in a
 * fixed order. Member, Org, Claims and Apps are required, while ParentOrg may be absent or null.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NetworkUserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkUser>() {
  /**
   * Positions here are the indices matched in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Member", "Org", "ParentOrg",
      "Claims", "Apps")

  private val networkMemberAdapter: JsonAdapter<NetworkMember> =
      moshi.adapter(NetworkMember::class.java, emptySet(), "member")

  private val organizationAdapter: JsonAdapter<Organization> =
      moshi.adapter(Organization::class.java, emptySet(), "organization")

  /**
   * Resolved for the same Organization type as organizationAdapter; the two differ only in how
   * fromJson treats a null result, which fails for Org and is kept as null for ParentOrg.
   */
  private val nullableOrganizationAdapter: JsonAdapter<Organization?> =
      moshi.adapter(Organization::class.java, emptySet(), "parentOrganization")

  private val listOfClaimAdapter: JsonAdapter<List<Claim>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Claim::class.java), emptySet(),
      "claims")

  private val listOfAppAdapter: JsonAdapter<List<App>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, App::class.java), emptySet(),
      "apps")

  /**
   * Capacity 33 is the exact length: 21 for the prefix, 11 for NetworkUser and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("NetworkUser").append(')') }

  override fun fromJson(reader: JsonReader): NetworkUser {
    var member: NetworkMember? = null
    var organization: Organization? = null
    var parentOrganization: Organization? = null
    var claims: List<Claim>? = null
    var apps: List<App>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> member = networkMemberAdapter.fromJson(reader) ?: throw Util.unexpectedNull("member",
            "Member", reader)
        1 -> organization = organizationAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("organization", "Org", reader)
        // There is no null check here, so an explicit null and an absent ParentOrg both leave
        // parentOrganization null, and a repeated key keeps the last value read.
        2 -> parentOrganization = nullableOrganizationAdapter.fromJson(reader)
        3 -> claims = listOfClaimAdapter.fromJson(reader) ?: throw Util.unexpectedNull("claims",
            "Claims", reader)
        4 -> apps = listOfAppAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apps", "Apps",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required values are checked in argument order after endObject; a body with only Member fails
    // on organization, naming the JSON key Org.
    return NetworkUser(
        member = member ?: throw Util.missingProperty("member", "Member", reader),
        organization = organization ?: throw Util.missingProperty("organization", "Org", reader),
        parentOrganization = parentOrganization,
        claims = claims ?: throw Util.missingProperty("claims", "Claims", reader),
        apps = apps ?: throw Util.missingProperty("apps", "Apps", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetworkUser?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Member")
    networkMemberAdapter.toJson(writer, value_.member)
    writer.name("Org")
    organizationAdapter.toJson(writer, value_.organization)
    writer.name("ParentOrg")
    nullableOrganizationAdapter.toJson(writer, value_.parentOrganization)
    writer.name("Claims")
    listOfClaimAdapter.toJson(writer, value_.claims)
    writer.name("Apps")
    listOfAppAdapter.toJson(writer, value_.apps)
    writer.endObject()
  }
}
