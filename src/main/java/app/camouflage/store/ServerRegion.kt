package app.camouflage.store

/**
 * Ad placements; type is the index Java callers read.
 */
enum class ServerRegion(@JvmField val type: Int) {
    ONEPO(0), NEMOH(1), NNOC(2), ITLUS(3), IVRES(4)
}
