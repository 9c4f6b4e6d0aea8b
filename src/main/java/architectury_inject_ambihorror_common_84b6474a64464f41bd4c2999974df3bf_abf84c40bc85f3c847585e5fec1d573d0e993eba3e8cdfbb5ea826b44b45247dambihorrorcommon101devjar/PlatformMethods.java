/*
 * Reports the fixed string "fabric" as the current target from its single static method.
 */
package architectury_inject_ambihorror_common_84b6474a64464f41bd4c2999974df3bf_abf84c40bc85f3c847585e5fec1d573d0e993eba3e8cdfbb5ea826b44b45247dambihorrorcommon101devjar;

public final class PlatformMethods { public static String getCurrentTarget() { return "fabric"; } }
