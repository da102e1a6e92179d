/*
 * Declares an empty marker interface, with no members, that SyncRepository implements.
 */
package com.calvelio.oneclick.core.datasource.common.repository

interface Repository
