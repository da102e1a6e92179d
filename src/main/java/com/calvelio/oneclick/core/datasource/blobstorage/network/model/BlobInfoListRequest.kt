/*
 * Request carrying an organization id and the list of blob ids.
 */
package com.calvelio.oneclick.core.datasource.blobstorage.network.model

data class BlobInfoListRequest(val organizationId: String, val blobIds: List<String>)
