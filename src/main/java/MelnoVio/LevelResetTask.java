/*
 * Runs once on its own thread: after a five-second wait it re-enables movement, returns to state
 * 0, clears hits, shows one more enemy and resets the world.
 */
package MelnoVio;

final class LevelResetTask implements Runnable{

	private final Player player;
	LevelResetTask(Player player) {
		this.player = player;
	}	

	public final void run() {	
		int ticks = 0;
		boolean looping = true;
		while (looping) {
			 try 
			 {				
				ticks++;
				Thread.sleep(5000);
				if(ticks == 1)
				{
					looping = false;
					GameController.highlighted = true;
					player.controller.world.state = 0;
					player.controller.world.hitCount=0;
					player.controller.world.visibleCount = player.controller.world.visibleCount+1;
					player.controller.world.reset();
				}
			 }
			 catch (Exception e)
			 {
			 }

		}
	}
}
