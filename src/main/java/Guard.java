import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// Enemy type for level 3: a guard that walks back and forth, turns toward the
// player when close, attacks (frames 1–11), loses health when hit by the player
// and plays a death animation.
public final class Guard {

	public LevelThreeCanvas level;
	private static Image image = null;
	private static Image imageDie = null;
	// Animated enemy sprite (65×65 frames).
	public Sprite sprite = null;
	// The attacking sprite most recently passed to takeHit().
	public Sprite hitSprite = null;
	// Death effect sprite (39×60 frames).
	public Sprite effectSprite = null;
	// Current animation frame number.
	public int count = 0;
	// Hit points (0–100); the guard dies at health <= 0.
	public byte health = 100;
	// Global instance counter used to vary damage across guards.
	public static byte instanceCount = 0;
	// Walk step counter; the guard turns around after six steps.
	public byte stepCount = 0;
	// Sub-frame counter used to slow animation.
	public byte tickCount = 0;
	// Counts attack ticks; the first one sets keepAttacking.
	private byte attackTicks = 0;
	// Whether the player is within engage range (130 px horizontally, 20 px vertically).
	public boolean engaged = false;
	// Set true when health drops to 0.
	public boolean dead = false;
	// When set, the attack animation does not loop back to frame 1.
	public boolean keepAttacking = false;
	// Whether the sprite is currently mirrored.
	public boolean left = false;
	// When set, the walk does not turn around.
	private boolean holdTurn = false;
	// Set when the guard was removed from the layers or its death animation ended.
	public boolean removed = false;
	// Alternation flag for the recoil on frames 9–10.
	private boolean recoilReady = true;
	// Alternates to hold frame 2 for an extra tick during the death animation.
	public boolean frameHold = false;

	// Loads images, creates sprites, and increments the global instance counter.
	public Guard(LevelThreeCanvas level) {
		this.level = level;
		try {
			// Collects garbage before loading the two sheets, and again after the static
			// references are dropped.
			System.gc();
			image = Image.createImage("/level3/enimey2.png");
			imageDie = Image.createImage("/level3/effect.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		sprite = new Sprite(image, 65, 65);
		effectSprite = new Sprite(imageDie, 39, 60);
		// The effect sprite sits off screen until the death animation places it.
		effectSprite.setPosition(-100, -20);
		imageDie = null;
		image = null;
		System.gc();
		// instanceCount grows with each guard and is shared. Damage formulas use it modulo 4, 5 or
		// 6. reset() zeroes it for all guards.
		instanceCount++;
	}

	// Walk phase: shuffles frames 0–1 while moving; turns around after six steps
	// while the player is out of engage range.
	private void walk() {
		// tickCount divides ticks: count advances once tickCount reaches 4, every four ticks after
		// the first cycle. A step happens only on frame 0 at odd stepCount, 8 px each time. The guard
		// moves left unless engaged or mirrored.
		if (tickCount == 4 && count <= 1) {
			stepCount++;
			if (count == 0 && stepCount % 2 == 1) {
				// Step in the current facing direction.
				if (!engaged && !left)
					sprite.move(-8, 0);
				else
					sprite.move(8, 0);
			}
		}
		sprite.setFrame(count);
		if (tickCount == 4) {
			tickCount = 0;
			count += 1;
		}
		tickCount += 1;
		// Out of engage range, count wraps 2 to 0, keeping frames 0–1. Engaged, it reaches 2 and
		// update stops calling walk.
		if (!engaged && count == 2)
			count = 0;
		if (!engaged && stepCount == 6 && !holdTurn) {
			if (left && !dead) {
				left = false;
				// Each facing flip moves the sprite 82 px along with the transform change. Turns
				// in update use the same pairing.
				sprite.move(-82, 0);
				sprite.setTransform(Sprite.TRANS_NONE);
			} else if (!dead) {
				left = true;
				sprite.move(82, 0);
				sprite.setTransform(Sprite.TRANS_MIRROR);
			}
			stepCount = 0;
		}
	}

	// Attack and death animation. While alive, frames advance from 1 and loop back
	// unless keepAttacking is set; between 60 and 70 health a recoil on frames 9–10
	// costs 20 health. When dead, shows frames 6–9 and then the effect sprite.
	private void animateAttack() {
		// Death sequence by count: frames 6–9, held at 9 for 10–11, then effect frames 0–4 rising
		// 5 px per tick for 12–16. At 17 the guard is hidden and marked removed.
		if (dead == true) {
			if (count < 6)
				count = 6;
			if (count <= 11) {
				if (count > 9)
					sprite.setFrame(9);
				else
					sprite.setFrame(count);
			} else if (count <= 16) {
				if (count == 12) {
					sprite.setVisible(false);
					effectSprite.setPosition(sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() - effectSprite.getHeight());
				}
				effectSprite.setFrame(count - 12);
				effectSprite.move(0, -5);
			} else if (count == 17) {
				effectSprite.setVisible(false);
				removed = true;
				engaged = false;
			}
			if (count == 2 && !frameHold)
				frameHold = true;
			else {
				count++;
				frameHold = false;
			}
			Player3.walkSpeed = 6;
			return;
		}
		// Health strictly between 60 and 70 jumps to frame 9. Frames 9 and 10 then alternate,
		// taking 20 health each time count reaches 10 with recoilReady false. For example, 65
		// becomes 45, which leaves the band.
		if (health < 70 && health > 60 && count < 10 && recoilReady) {
			count = 9;
			recoilReady = false;
		}
		if (!recoilReady && count == 10) {
			count = 9;
			health -= 20;
			recoilReady = true;
		} else if (recoilReady && count == 10) {
			recoilReady = false;
		} else if (!recoilReady && count == 11) {
			count = 10;
			recoilReady = true;
		}

		// Frame 0 never advances here. A first call at frame 0 sets keepAttacking.
		if (count >= 1)
			count += 1;
		else if (attackTicks == 0)
			keepAttacking = true;
		attackTicks += 1;
		// Without keepAttacking, count 6 or 12 loops back to 1.
		if ((count == 6 || count == 12) && !keepAttacking)
			count = 1;
		sprite.setFrame(count);
	}

	// Applies damage to this guard from the given attacking sprite while the player
	// is in the attack state (actionState == 4); otherwise resets the player speed.
	// Uses the player's facing direction to reduce damage when the guard faces away.
	public final void takeHit(Sprite attacker) {
		// d = |hitSprite x − player x|. Damage by d: 0–8 gives 20 − 2(n%5). 9–15 gives 15, or 12
		// when facing differs, minus 2(n%5). 16–20 gives 25 or 15 minus 2(n%6). 21–39 gives 20 or
		// 15 minus 2(n%4). 40–80 blinks only. Example: n = 3, same facing, d = 18 gives 25 − 6 =
		// 19.
		hitSprite = attacker;
		if (Player3.actionState == 4 && !dead) {
			Player3.walkSpeed = 2;
			if (Math.abs(hitSprite.getX() - level.player.getX()) > 15 && Math.abs(hitSprite.getX() - level.player
					.getX()) <= 80) {
				if (Math.abs(hitSprite.getX() - level.player.getX()) <= 20) {
					// Same facing means player.facingLeft equals left.
					if ((!level.player.facingLeft && !left)
							|| (level.player.facingLeft && left))
						health -= 25 - 2 * (instanceCount % 6);
					else
						health -= 15 - 2 * (instanceCount % 6);
				} else if (Math.abs(hitSprite.getX() - level.player.getX()) < 40) {
					if ((!level.player.facingLeft && !left)
							|| (level.player.facingLeft && left))
						health -= 20 - 2 * (instanceCount % 4);
					else
						health -= 15 - 2 * (instanceCount % 4);
				}
				level.player.blinking = true;
				// A living guard has health of at least 41 from recoil or above 0 otherwise, and
				// one hit takes at most 25, so the byte never wraps.
				if (health <= 0) {
					dead = true;
				}
			} else if (Math.abs(hitSprite.getX() - level.player.getX()) > 8
					&& Math.abs(hitSprite.getX() - level.player.getX()) <= 15) {
				if ((!level.player.facingLeft && !left)
						|| (level.player.facingLeft && left))
					health -= 15 - 2 * (instanceCount % 5);
				else
					health -= 12 - 2 * (instanceCount % 5);
				level.player.blinking = true;
				if (health <= 0) {
					dead = true;
				}
			} else if (Math.abs(hitSprite.getX() - level.player.getX()) >= 0
					&& Math.abs(hitSprite.getX() - level.player.getX()) <= 8) {
				health -= 20 - 2 * (instanceCount % 5);
				level.player.blinking = true;
				if (health <= 0) {
					dead = true;
				}
			}
		} else
			Player3.walkSpeed = 6;
	}

	// Main per-tick update: handles walk/attack, facing, and player contact.
	// Walk or attack mode is chosen by count (frames 0–1 vs 2+). A dead guard far
	// from the player is removed from the layers. When the player touches the guard
	// on attack frame 5, the player's wantsPose flag is set.
	public final void update() {
		// The attack and death sequence runs only while engaged and the player is blinking.
		if (count < 2) {
			walk();
		} else if (engaged == true && level.player.blinking) {
			if (count < 1)
				count = 1;
			animateAttack();
		} else {
			// A dead guard more than 100 px from the player leaves the layer manager.
			if (dead == true && Math.abs(level.player.getX() - sprite.getX()) > 100) {
				Stage.layerManager.remove(sprite);
				removed = true;
			}
			Stage.frameDelay = 100;
		}
		if (engaged == true) {
			if (count > 1) {
				if (!left && !dead) {
					// Turns to face the player when the player is more than 20 px right, and turns
					// back once the player is at or left of the sprite's x.
					if (level.player.getX() - sprite.getX() > 20) {
						sprite.move(82, 0);
						left = true;
						sprite.setTransform(Sprite.TRANS_MIRROR);
					}
				} else if (left && !dead) {
					if (level.player.getX() <= sprite.getX()) {
						sprite.move(-82, 0);
						left = false;
						sprite.setTransform(Sprite.TRANS_NONE);
					}
				}
			}
		}

		// Engage range is tested after this tick's movement, so the result applies from the next
		// tick.
		if (Math.abs(sprite.getX() - level.player.getX()) < 130 && Math.abs(sprite.getY() - level.player.getY()) < 20)
			engaged = true;
		else {
			engaged = false;
			Stage.frameDelay = 100;
		}

		// Pixel-level collision. Only attack frame 5 sets the player's wantsPose.
		if (level.player.collidesWith(sprite, true)) {
			if (sprite.getFrame() == 5) {
				level.player.wantsPose = true;
			}
		}
	}

	/**
	 * Clears state only. Position, frame, transform and visibility of the sprites stay as they
	 * are.
	 */
	public final void reset() {
		count = 0;
		health = 100;
		instanceCount = 0;
		stepCount = 0;
		tickCount = 0;
		attackTicks = 0;
		engaged = false;
		dead = false;
		keepAttacking = false;
		left = false;
		holdTurn = false;
		removed = false;
		recoilReady = true;
		frameHold = false;
	}

	// Releases all sprites and nulls references; calls System.gc() to reclaim memory.
	public final void dispose() {
		// sprite is null afterwards, so this guard can't be updated again.
		if (effectSprite != null)
			Stage.layerManager.remove(effectSprite);
		if (sprite != null)
			Stage.layerManager.remove(sprite);
		sprite = null;
		hitSprite = null;
		effectSprite = null;
		System.gc();
	}
}
