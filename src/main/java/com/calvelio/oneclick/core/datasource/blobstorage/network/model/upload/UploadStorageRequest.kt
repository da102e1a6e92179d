/*
 * Pairs an organization id with a blob info id for an upload storage request.
 */
package com.calvelio.oneclick.core.datasource.blobstorage.network.model.upload

class UploadStorageRequest(val organizationId: String, val blobInfoId: String)
