/*
 * Converts user data between database rows (User, UserWithMembers, IdentityMember), network
 * payloads (NetworkUser, NetworkIdentityUser and their members) and domain models
 * (AocUserWithData, AocUser, Profile). Going to the database, key identifiers are copied into
 * UserIdentityFields, the whole payload is stored compressed through toJsonZip, and isIdentityUser
 * records which payload type was stored. Going to the domain, that flag selects which network type
 * decodes the stored data. The decoded payload is then merged with the identity fields, the member
 * profiles and a feature provider built from its apps and claims. Null receivers give null, but a
 * null decode or missing required field throws through !!.
 */
package com.calvelio.oneclick.core.datasource.user.mapper

import com.calvelio.oneclick.core.database.user.entities.IdentityMember
import com.calvelio.oneclick.core.database.user.entities.User
import com.calvelio.oneclick.core.database.user.entities.UserAndRelations
import com.calvelio.oneclick.core.database.user.entities.UserIdentityFields
import com.calvelio.oneclick.core.database.user.entities.UserWithMembers
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUser
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUserWithData
import com.calvelio.oneclick.core.datasource.user.domain.model.AppInfo
import com.calvelio.oneclick.core.datasource.user.domain.model.BlackList
import com.calvelio.oneclick.core.datasource.user.domain.model.MemberType
import com.calvelio.oneclick.core.datasource.user.domain.model.Profile
import com.calvelio.oneclick.core.datasource.user.domain.model.ordered
import com.calvelio.oneclick.core.datasource.user.local.isIdentityUser
import com.calvelio.oneclick.core.datasource.user.network.model.App
import com.calvelio.oneclick.core.datasource.user.network.model.Claim
import com.calvelio.oneclick.core.datasource.user.network.model.NetworkIdentityMember
import com.calvelio.oneclick.core.datasource.user.network.model.NetworkIdentityUser
import com.calvelio.oneclick.core.datasource.user.network.model.NetworkIdentityUserWithMembers
import com.calvelio.oneclick.core.datasource.user.network.model.NetworkUser
import com.calvelio.oneclick.core.datasource.user.rights.createFeatureProvider
import com.calvelio.oneclick.libraries.configurations.feature.FeatureConfiguration
import java.util.UUID

/**
 * A null receiver and a null inner user both give null; otherwise mapping continues with the
 * UserWithMembers mapper.
 */
internal fun UserAndRelations?.asDomainModel(featureConfiguration: FeatureConfiguration): AocUserWithData? {
    val userWithMembers = this?.user ?: return null
    return userWithMembers.asDomainModel(featureConfiguration)
}

internal fun UserWithMembers?.asDomainModel(featureConfiguration: FeatureConfiguration): AocUserWithData? {
    val user = this?.user ?: return null
    // The identity-field mapper returns null only for a null receiver, so the !! asserts that the
    // row carries identity fields.
    val userDomain = user.identityFields.asDomainModel()!!
    // Member rows become profiles only when identityId is non-empty; otherwise the profile list is
    // empty.
    val profiles = members.asDomainModel(user.identityFields.identityId)

    // The flag is set only by the NetworkIdentityUser database mapping and picks the payload class
    // used to decode data; a null decode result makes the !! throw.
    return if (this.user.isIdentityUser)
        NetworkIdentityUser.fromJsonZip(user.data)!!.asAocUserWithData(userDomain, profiles, featureConfiguration)
    else
        NetworkUser.fromJsonZip(user.data)!!.asAocUserWithData(userDomain, profiles, featureConfiguration)
}

/**
 * Maps a row without member rows, so profiles are always empty and every profile-derived field
 * falls back to the payload's own values.
 */
internal fun User?.asDomainModel(featureConfiguration: FeatureConfiguration): AocUserWithData? {
    if (this == null) return null

    val userDomain = identityFields.asDomainModel()!!
    return if (this.isIdentityUser)
        NetworkIdentityUser.fromJsonZip(this.data)!!.asAocUserWithData(userDomain, emptyList(), featureConfiguration)
    else
        NetworkUser.fromJsonZip(this.data)!!.asAocUserWithData(userDomain, emptyList(), featureConfiguration)
}

private fun NetworkIdentityUser.asAocUserWithData(
    user: AocUser,
    profiles: List<Profile>,
    featureConfiguration: FeatureConfiguration
): AocUserWithData {
    // Features are derived from the member type stored in the row plus the apps and claims carried
    // in the decoded payload.
    val featureProvider = featureConfiguration.createFeatureProvider(
        memberType = user.memberType,
        apps = apps.asDomainApps(),
        claims = claims.asDomainClaims()
    )
    // The profile is matched to the row's memberId ignoring case and supplies only
    // organizationDescription here.
    val profile = profiles.find { it.memberId.equals(user.memberId, ignoreCase = true) }
    // Nickname falls back from userInfo.nickname to userAccess.nickname to userAccess.memberName;
    // identity users get empty loginName and memberName, null name1 and name2, and isDeactivated
    // is the negation of userInfo.active.
    return AocUserWithData(
        user = user,
        email = userInfo.memberEmail,
        nickname = userInfo.nickname ?: userAccess.nickname ?: userAccess.memberName,
        name1 = null,
        name2 = null,
        organizationName = userInfo.organizationName ?: userAccess.organizationName ?: "",
        organizationDescription = profile?.organizationDescription,
        organizationClientNumber = userInfo.organizationClientNumber,
        loginName = "",
        memberName = "",
        subDomain = userInfo.organizationDefaultUri,
        culture = userInfo.culture,
        isDeactivated = !userInfo.active,
        allowedFileTypes = allowedFileTypes?.toSet(),
        identityName = userInfo.identityName,
        profiles = profiles,
        featureProvider = featureProvider
    )
}

private fun NetworkUser.asAocUserWithData(
    user: AocUser,
    profiles: List<Profile>,
    featureConfiguration: FeatureConfiguration
): AocUserWithData {
    val featureProvider = featureConfiguration.createFeatureProvider(
        memberType = user.memberType,
        apps = apps.asDomainApps(),
        claims = claims.asDomainClaims()
    )
    // Here the profile is matched against the payload's member.id, not the row's memberId.
    val profile = profiles.find { it.memberId.equals(member.id, ignoreCase = true) }

    // Each field prefers the matching profile's value and falls back to the member's value
    // separately, so one field can come from the profile and the next from the member.
    val firstName = profile?.name1 ?: member.name1
    val lastName = profile?.name2 ?: member.name2
    val loginName = profile?.loginName ?: member.loginName
    // Nickname example: firstName "Ann" and lastName null give "Ann " trimmed to "Ann"; both null
    // give " " trimmed to "", which falls back to loginName. isDeactivated is true when both
    // profile and member leave it null.
    return AocUserWithData(
        user = user,
        email = member.email,
        nickname = "${firstName ?: ""} ${lastName ?: ""}".trim().ifEmpty { loginName },
        name1 = firstName,
        name2 = lastName,
        organizationName = organization.name,
        organizationDescription = organization.organizationDescription,
        organizationClientNumber = null,
        memberName = loginName,
        loginName = loginName,
        subDomain = "",
        culture = profile?.culture ?: member.culture,
        isDeactivated = profile?.isDeactivated ?: member.isDeactivated ?: true,
        allowedFileTypes = parentOrganization
            ?.properties
            ?.asAllowedFileTypes(),
        identityName = "",
        profiles = profiles,
        featureProvider = featureProvider
    )
}

/**
 * The stored memberType string is parsed through MemberType.fromString; the other identifiers are
 * copied unchanged.
 */
internal fun UserIdentityFields?.asDomainModel(): AocUser? {
    if (this == null) return null

    return AocUser(
        userId = id,
        memberType = MemberType.fromString(memberType),
        memberId = memberId,
        organizationId = organizationId,
        identityId = identityId,
        parentOrganizationId = parentOrganizationId
    )
}

/**
 * Members are stored only when the mapped user has a non-empty identityId, which also keeps the
 * later !! on identityId from firing.
 */
internal fun NetworkIdentityUserWithMembers?.asDbModel(userId: String): UserWithMembers? {
    if (this == null) return null
    val user = user.asDbModel(userId)!!

    return UserWithMembers(
        user = user,
        members = if (user.identityFields.identityId?.isNotEmpty() == true) {
            members.asDbModel(user.identityFields.identityId!!)
        } else emptyList()
    )
}

/**
 * Builds the same wrapper as asDbModel with members but always stores an empty member list.
 */
internal fun NetworkIdentityUser?.asDbUserWithEmptyMembers(userId: String): UserWithMembers? {
    if (this == null) return null
    val user = asDbModel(userId)!!

    return UserWithMembers(
        user = user,
        members = emptyList()
    )
}


/**
 * memberType is asserted non-null and throws if the payload lacks it; identityGuid becomes the
 * row's identityId and memberId is reused as userKey.
 */
internal fun NetworkIdentityUser?.asDbModel(userId: String): User? {
    if (this == null) return null

    val user = User(
        UserIdentityFields(
            id = userId,
            memberId = userAccess.memberId,
            memberType = userAccess.memberType!!,
            userKey = userAccess.memberId,
            organizationId = userAccess.organizationId,
            parentOrganizationId = userAccess.parentOrganizationId,
            identityId = userAccess.identityGuid
        ),
        data = toJsonZip()
    )
    // The flag must be set so the domain mappers decode data as NetworkIdentityUser; the
    // NetworkUser mapping below does not set it.
    user.isIdentityUser = true

    return user
}

/**
 * identityId is not passed for these users, and the parent organization comes from
 * organization.parentId rather than from the member.
 */
internal fun NetworkUser?.asDbModel(userId: String): User? {
    if (this == null) return null

    return User(
        identityFields = UserIdentityFields(
            id = userId,
            memberId = member.id,
            memberType = member.type,
            userKey = member.id,
            organizationId = member.organizationId,
            parentOrganizationId = organization.parentId
        ),
        data = toJsonZip()
    )
}

internal fun NetworkUser?.asDbUserWithEmptyMembers(userId: String): UserWithMembers? {
    if (this == null) return null
    val user = asDbModel(userId)!!

    return UserWithMembers(
        user = user,
        members = emptyList()
    )
}

/**
 * Each member gets a fresh random UUID as row id, so mapping the same list twice yields rows with
 * different ids; the final positional argument is passed as null.
 */
internal fun List<NetworkIdentityMember>.asDbModel(identityId: String): List<IdentityMember> {
    if (isEmpty()) return emptyList<IdentityMember>()

    val list = mutableListOf<IdentityMember>()
    forEach {
        list.add(
            IdentityMember(
                id = UUID.randomUUID().toString(),
                memberId = it.id,
                identityId = identityId,
                memberType = it.memberType,
                loginName = it.loginName,
                lastLoginDate = it.lastLoginDate,
                email = it.email,
                culture = it.culture,
                isDeactivated = it.isDeactivated,
                organizationId = it.organizationId,
                organizationName = it.organizationName,
                organizationCountry = it.organizationCountry,
                organizationCity = it.organizationCity,
                organizationStreet = it.organizationStreet,
                organizationZip = it.organizationZip,
                name1 = it.name1,
                name2 = it.name2,
                description = it.description,
                customDescription = it.customDescription,
                organizationDescription = it.organizationDescription,
                null
            )
        )
    }
    // Returns a read-only copy of the list built above.
    return list.toList()
}

/**
 * Example: "*.pdf;*.DOCX;;*.pdf" splits into four entries, loses the "*." prefixes, drops the
 * empty one and collapses to {pdf, DOCX}, with letter case kept; a missing map or missing
 * "filetypes" key gives null.
 */
private fun Map<String, String>?.asAllowedFileTypes(): Set<String>? = this?.get("filetypes")?.split(";")
    ?.map { it.removePrefix("*.") }
    ?.filter { it.isNotEmpty() && it.isNotBlank() }
    ?.toSet()
    ?.trim()

/**
 * Turns an empty set into null, so a value with no usable types reads the same as a missing key.
 */
private fun Set<String>.trim(): Set<String>? = mapNotNull { extension -> extension.ifEmpty { null } }
    .toSet().ifEmpty { null }

/**
 * Collected into a set, so apps that compare equal appear once; a null appKey becomes an empty
 * string.
 */
private fun List<App>.asDomainApps(): Set<AppInfo> = mapTo(mutableSetOf()) { app ->
    AppInfo(
        id = app.id,
        appKey = app.appKey ?: "",
        name = app.name
    )
}

/**
 * The domain Claim is fully qualified because the network Claim type is imported under the same
 * simple name.
 */
private fun List<Claim>.asDomainClaims(): Set<com.calvelio.oneclick.core.datasource.user.domain.model.Claim> {
    return mapTo(mutableSetOf()) { claim ->
        val blackList = BlackList.fromJson(claim.blackList)
        com.calvelio.oneclick.core.datasource.user.domain.model.Claim(
            id = claim.id,
            name = claim.name ?: "",
            blackListRead = blackList?.read ?: emptyList(),
            blackListDelete = blackList?.delete ?: emptyList(),
            blackListCreate = blackList?.create ?: emptyList(),
            blackListUpdate = blackList?.update ?: emptyList()
        )
    }
}


/**
 * Without an identityId no profiles are built; organizationId is asserted non-null and throws for
 * a member row that lacks it.
 */
private fun List<IdentityMember>.asDomainModel(identityId: String?): List<Profile> {
    if (identityId.isNullOrEmpty()) return emptyList()

    val list = mutableListOf<Profile>()
    forEach {
        list.add(
            Profile(
                id = it.id,
                memberId = it.memberId,
                identityId = identityId,
                memberType = MemberType.fromString(it.memberType),
                loginName = it.loginName,
                lastLoginDate = it.lastLoginDate,
                email = it.email,
                name1 = it.name1,
                name2 = it.name2,
                description = it.description,
                customDescription = it.customDescription,
                culture = it.culture,
                isDeactivated = it.isDeactivated,
                organizationId = it.organizationId!!,
                organizationName = it.organizationName,
                organizationDescription = it.organizationDescription,
                organizationCountry = it.organizationCountry,
                organizationCity = it.organizationCity,
                organizationStreet = it.organizationStreet,
                organizationZip = it.organizationZip
            )
        )
    }
    // The built list is copied and then passed through ordered(), so callers receive profiles in
    // that order rather than row order.
    return list.toList().ordered()
}
