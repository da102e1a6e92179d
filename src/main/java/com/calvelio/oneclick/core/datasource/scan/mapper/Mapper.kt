package com.calvelio.oneclick.core.datasource.scan.mapper

import com.calvelio.oneclick.core.database.scan.entities.ScanContainerWithPages
import com.calvelio.oneclick.core.database.scan.entities.ScanPage
import com.calvelio.oneclick.core.datasource.scan.domain.model.Quadrangle
import com.calvelio.oneclick.core.datasource.scan.domain.model.ScanContainer

/**
 * Mapper to convert from database entity to domain model
 * @receiver Database Entity
 * @return Domain Model
 */
fun ScanContainerWithPages?.asDomainModel() : ScanContainer? {
    if (this == null) return null
    // A null entity maps to null, so a missing query result passes through without a separate
    // check.
    return ScanContainer(
        id = container.id,
        categoryId = container.categoryId,
        createdAt = container.createdAt,
        pages = pages.map { it.asDomainModel()!! }
    )
}

/**
 * Mapper to convert from domain model to database entity
 * @receiver Domain Model
 * @return Database Entity
 */
fun ScanContainer?.asDatabaseModel() : ScanContainerWithPages? {
    // Each page mapper returns null only for a null page, so the !! below throws only if the list
    // holds a null element. The list order is kept.
    if (this == null) return null
    // The entity class is written out in full because its simple name clashes with the imported
    // domain ScanContainer.
    return ScanContainerWithPages(
        container = com.calvelio.oneclick.core.database.scan.entities.ScanContainer(
            id = id,
            categoryId = categoryId,
            createdAt = createdAt
        ),
        pages = pages.map { it.asDatabaseModel()!! }
    )
}

/**
 * Mapper to convert from database entity to domain model
 * @receiver Database Entity
 * @return Domain Model
 */
fun ScanPage?.asDomainModel() : com.calvelio.oneclick.core.datasource.scan.domain.model.ScanPage? {
    if (this == null) return null
    // The quadrangle is optional. A page without one keeps it null instead of getting an empty
    // shape.
    return com.calvelio.oneclick.core.datasource.scan.domain.model.ScanPage(
        id = id,
        containerId = containerId,
        imageFilter = imageFilter,
        pageOrder = pageOrder,
        quadrangle = quadrangle?.asDomainModel(),
        uriEnhanced = uriEnhanced,
        uriOriginal = uriOriginal
    )
}

/**
 * Mapper to convert from domain model to database entity
 * @receiver Domain Model
 * @return Database Entity
 */
fun com.calvelio.oneclick.core.datasource.scan.domain.model.ScanPage?.asDatabaseModel(): ScanPage? {
    if (this == null) return null
    return ScanPage(
        id = id,
        containerId = containerId,
        imageFilter = imageFilter,
        pageOrder = pageOrder,
        quadrangle = quadrangle?.asDatabaseModel(),
        uriEnhanced = uriEnhanced,
        uriOriginal = uriOriginal
    )
}

/**
 * Mapper to convert from database entity to domain model
 * @receiver Database Entity
 * @return Domain Model
 */
fun com.calvelio.oneclick.core.database.scan.entities.Quadrangle?.asDomainModel(): Quadrangle? {
    if (this == null) return null
    // The corners are copied by position, x1/y1 through x4/y4, with no reordering, so both models
    // must use the same corner order.
    return Quadrangle(
        x1 = x1,
        y1 = y1,
        x2 = x2,
        y2 = y2,
        x3 = x3,
        y3 = y3,
        x4 = x4,
        y4 = y4
    )
}

/**
 * Mapper to convert from domain model to database entity
 * @receiver Domain Model
 * @return Database Entity
 */
fun Quadrangle?.asDatabaseModel(): com.calvelio.oneclick.core.database.scan.entities.Quadrangle? {
    if (this == null) return null
    return com.calvelio.oneclick.core.database.scan.entities.Quadrangle(
        x1 = x1,
        y1 = y1,
        x2 = x2,
        y2 = y2,
        x3 = x3,
        y3 = y3,
        x4 = x4,
        y4 = y4
    )
}
