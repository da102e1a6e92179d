/*
 * Member roles keyed by integer codes 0 to 13, including portal roles absent from MemberType.
 */
package com.calvelio.oneclick.core.datasource.user.domain.model

enum class MemberTypeInt(val value: Int) {
    PortalAdmin(0),
    PortalGateway(1),
    PortalPostmaster(2),
    PortalOperator(3),
    PortalServiceOperator(4),
    StbEmployee(5),
    StbAdmin(6),
    StbGateway(7),
    StbServiceLogin(8),
    StbPostmaster(9),
    ClientAdmin(10),
    ClientPostmaster(11),
    ClientClerk(12),
    ClientEmployee(13);

    companion object {
        private val map = values().associateBy(MemberTypeInt::value)
        /**
         * Unlike MemberType.fromString there is no fallback: null or an unmatched code such as 14
         * returns null.
         */
        fun fromInt(type: Int?) = if (type != null && map.containsKey(type)) map[type] else null
    }
}
