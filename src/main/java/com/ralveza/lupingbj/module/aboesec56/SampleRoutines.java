/*
 * Independent routines with no shared state that never call one another. The printHello methods
 * write one line to standard output, and the throwWrappedFailure methods turn a checked Exception
 * into a RuntimeException. The printTimeComparison methods compare successive readings of the wall
 * clock, the loopTenTimes methods run an empty ten-pass loop, and the currentDate methods return a
 * new Date for the current instant. Numbered variants repeat the same body.
 */
package com.ralveza.lupingbj.module.aboesec56;

import java.util.Date;

public class SampleRoutines {

    /**
     * args is never read; the signature matches main's but the name differs, so the JVM won't
     * start a program here.
     */
    public static void printHello(String[] args) {
    	System.out.println("Hello");
    }

    /**
     * Prints the same single line as printHello.
     */
    public static void printHello2(String[] args) {
    	System.out.println("Hello");
    }

    public static void printHello3(String[] args) {
    	System.out.println("Hello");
    }

    public static void printHello4(String[] args) {
    	System.out.println("Hello");
    }

	/**
	 * Always ends by throwing: the checked Exception is caught at once and rethrown as the cause
	 * of a RuntimeException, so no throws clause is needed and getMessage() on the result gives
	 * "java.lang.Exception: Failed".
	 */
	void throwWrappedFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * i counts from 0 to 9 with an empty body; nothing outside the method changes.
	 */
	void loopTenTimes() {
		for (int i = 0; i < 10;i++) {
			
		}
	}

	void printTimeComparison() {
		// Read before any test, so the branches below compare it with later clock readings, up to
		// three in all.
		long otherTime = System.currentTimeMillis();
		// True only if the wall clock is set back between the two reads, since currentTimeMillis
		// follows system time.
		if (System.currentTimeMillis() < otherTime) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == otherTime) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	/**
	 * Same three-reading comparison and output as printTimeComparison.
	 */
	void printTimeComparison2() {
		long otherTime = System.currentTimeMillis();
		if (System.currentTimeMillis() < otherTime) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == otherTime) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void printTimeComparison3() {
			long otherTime = System.currentTimeMillis();
			if (System.currentTimeMillis() < otherTime) {
				System.out.println("Time travelling, woo hoo!");
			} else if (System.currentTimeMillis() == otherTime) {
				System.out.println("Time stood still!");
			} else {
				System.out.println("Ok, time still moving forward");
			}
		}

	/**
	 * Same wrap-and-throw as throwWrappedFailure.
	 */
	void throwWrappedFailure2() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	void printTimeComparison4() {
		long otherTime = System.currentTimeMillis();
		if (System.currentTimeMillis() < otherTime) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == otherTime) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	/**
	 * Same empty ten-pass loop as loopTenTimes.
	 */
	void loopTenTimes2() {
		for (int i = 0; i < 10;i++) {
			
		}
	}

	void loopTenTimes3() {
		for (int i = 0; i < 10;i++) {
			
		}
	}

	void throwWrappedFailure3() {
		try {
				throw new Exception("Failed");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
	}

	/**
	 * Returns a fresh Date holding the instant of the call, so a caller can modify it without
	 * affecting another call's result.
	 */
	Date currentDate() {
        	return new Date();
    }

    /**
     * Same as currentDate; each call allocates its own Date.
     */
    Date currentDate2() {
    		return new Date();
    }

	void loopTenTimes4() {
		for (int i = 0; i < 10;i++) {
			
		}
	}

	void printTimeComparison5() {
		long otherTime = System.currentTimeMillis();
		if (System.currentTimeMillis() < otherTime) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == otherTime) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void throwWrappedFailure4() {
			try {
				throw new Exception("Failed");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
	}

	void throwWrappedFailure5() {
			try {
				throw new Exception("Failed");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
	}

	void printTimeComparison6() {
			long otherTime = System.currentTimeMillis();
			if (System.currentTimeMillis() < otherTime) {
				System.out.println("Time travelling, woo hoo!");
			} else if (System.currentTimeMillis() == otherTime) {
				System.out.println("Time stood still!");
			} else {
				System.out.println("Ok, time still moving forward");
			}
		}

	void printTimeComparison7() {
			long otherTime = System.currentTimeMillis();
			if (System.currentTimeMillis() < otherTime) {
				System.out.println("Time travelling, woo hoo!");
			} else if (System.currentTimeMillis() == otherTime) {
				System.out.println("Time stood still!");
			} else {
				System.out.println("Ok, time still moving forward");
			}
		}

	Date currentDate3() {
			return new Date();
	}

	void loopTenTimes5() {
			for (int i = 0; i < 10;i++) {
				
			}
		}

	Date currentDate4() {
		return new Date();
	}

	void loopTenTimes6() {
		for (int i = 0; i < 10;i++) {
			
		}
	}

	void throwWrappedFailure6() {
			try {
				throw new Exception("Failed");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
	}

	void throwWrappedFailure7() {
			try {
					throw new Exception("Failed");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
	}

	Date currentDate5() {
			return new Date();
	}

	void throwWrappedFailure8() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	void throwWrappedFailure9() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	void printTimeComparison8() {
		long otherTime = System.currentTimeMillis();
		if (System.currentTimeMillis() < otherTime) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == otherTime) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void printTimeComparison9() {
		long otherTime = System.currentTimeMillis();
		if (System.currentTimeMillis() < otherTime) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == otherTime) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	void throwWrappedFailure10() {
			try {
					throw new Exception("Failed");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
	}

	void loopTenTimes7() {
		for (int i = 0; i < 10;i++) {
			
		}
	}

	void loopTenTimes8() {
			for (int i = 0; i < 10;i++) {
				
			}
		}

	/**
	 * Another copy of the clock comparison; the line printed can differ between runs because it
	 * depends on where the millisecond ticks fall.
	 */
	void printTimeComparison10() {
			long otherTime = System.currentTimeMillis();
			if (System.currentTimeMillis() < otherTime) {
				System.out.println("Time travelling, woo hoo!");
			} else if (System.currentTimeMillis() == otherTime) {
				System.out.println("Time stood still!");
			} else {
				System.out.println("Ok, time still moving forward");
			}
		}

	void printTimeComparison11() {
			long otherTime = System.currentTimeMillis();
			if (System.currentTimeMillis() < otherTime) {
				System.out.println("Time travelling, woo hoo!");
			} else if (System.currentTimeMillis() == otherTime) {
				System.out.println("Time stood still!");
			} else {
				System.out.println("Ok, time still moving forward");
			}
		}

	Date currentDate6() {
			return new Date();
	}

	/**
	 * Copy of throwWrappedFailure; the caught Exception only leaves the method wrapped in a
	 * RuntimeException.
	 */
	void throwWrappedFailure11() {
			try {
					throw new Exception("Failed");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
	}
}
