/*
 * Standalone members that share no fields and make no calls to one another. printHello writes a
 * line to standard output, and the currentDate methods each return a new Date for the current
 * instant. The throwWrappedFailure methods always throw a RuntimeException wrapping a checked
 * Exception, and the loopTenTimes methods iterate ten times with no body. The printTimeComparison
 * methods print one of three lines depending on how successive wall-clock readings compare.
 * Numbered variants repeat the same body.
 */
package com.ralveza.lupingbj.module.aboesec56;

import java.util.Date;

public class SampleTasks {
	
	/**
	 * Writes "Hello" and a line break to standard output; args is not read.
	 */
	public static void printHello(String[] args) {
    	System.out.println("Hello");
    }
	
	/**
	 * New Date for the moment of the call; no instance state is involved.
	 */
	Date currentDate() {
		return new Date();
	}
	
	/**
	 * Converts a checked Exception into an unchecked one: the catch always rethrows, with the
	 * original exception available through getCause().
	 */
	void throwWrappedFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Empty loop: i takes the values 0 through 9, then the method returns.
	 */
	void loopTenTimes() {
		for (int i = 0; i < 10;i++) {
			
		}
	}

	Date currentDate2() {
			return new Date();
	}

	void throwWrappedFailure2() {
			try {
					throw new Exception("Failed");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
	}

	void loopTenTimes2() {
			for (int i = 0; i < 10;i++) {
				
			}
		}

	/**
	 * Compares a first clock read with later ones. The travel line needs the system clock set
	 * back, and the standstill line needs a third read still in the same millisecond: 500, 500,
	 * 500 prints it, while 500, 500, 501 falls to the else branch.
	 */
	void printTimeComparison() {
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

	void throwWrappedFailure3() {
		try {
				throw new Exception("Failed");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
	}

	void loopTenTimes3() {
			for (int i = 0; i < 10;i++) {
				
			}
		}

	Date currentDate4() {
			return new Date();
	}

	void loopTenTimes4() {
			for (int i = 0; i < 10;i++) {
				
			}
		}

	void throwWrappedFailure4() {
			try {
					throw new Exception("Failed");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
	}

	/**
	 * Same comparison and messages as printTimeComparison.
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

	void loopTenTimes5() {
			for (int i = 0; i < 10;i++) {
				
			}
		}

	void throwWrappedFailure5() {
			try {
					throw new Exception("Failed");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
	}

	/**
	 * Same as currentDate; callers get distinct objects on every call.
	 */
	Date currentDate5() {
		return new Date();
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

	void loopTenTimes6() {
			for (int i = 0; i < 10;i++) {
				
			}
		}

	/**
	 * Same wrapping as throwWrappedFailure; callers see the RuntimeException, never the checked
	 * Exception itself.
	 */
	void throwWrappedFailure6() {
		try {
				throw new Exception("Failed");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
	}

	Date currentDate6() {
			return new Date();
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

	void loopTenTimes7() {
			for (int i = 0; i < 10;i++) {
				
			}
		}

	void throwWrappedFailure7() {
			try {
					throw new Exception("Failed");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
	}

	Date currentDate7() {
		return new Date();
	}

	/**
	 * Repeats printTimeComparison, so its output depends on clock timing.
	 */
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

	Date currentDate8() {
			return new Date();
	}

	void loopTenTimes8() {
			for (int i = 0; i < 10;i++) {
				
			}
		}

	void throwWrappedFailure8() {
		try {
				throw new Exception("Failed");
			} catch (Exception e) {
				throw new RuntimeException(e);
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

	Date currentDate9() {
			return new Date();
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

	/**
	 * Same ten empty iterations as loopTenTimes.
	 */
	void loopTenTimes9() {
			for (int i = 0; i < 10;i++) {
				
			}
		}

	void throwWrappedFailure9() {
			try {
					throw new Exception("Failed");
				} catch (Exception e) {
					throw new RuntimeException(e);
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

	void loopTenTimes10() {
			for (int i = 0; i < 10;i++) {
				
			}
		}

	/**
	 * Last loop copy, with the same behaviour as loopTenTimes.
	 */
	void loopTenTimes11() {
			for (int i = 0; i < 10;i++) {
				
			}
		}
}
