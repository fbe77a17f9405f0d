/*
 * Declares an empty final class with no fields or methods.
 */
package com.cyvevo.accutrim.listadapters;

public final class SyncDetailsAdapter$$ExternalSyntheticBackport0 {
}
