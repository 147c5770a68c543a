package com.norvadex.transito;

/**
 * Single-method contract for custom back handling.
 */
public interface BackButtonHandlerInterface {

	 /**
     * Interface for handling Back button onClickListener().
     */
	 public void goBack();
}
