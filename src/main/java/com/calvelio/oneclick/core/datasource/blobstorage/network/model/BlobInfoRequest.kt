/*
 * Request identifying one blob by its id, together with an organization id.
 */
package com.calvelio.oneclick.core.datasource.blobstorage.network.model

data class BlobInfoRequest(val organizationId: String, val blobId: String)
