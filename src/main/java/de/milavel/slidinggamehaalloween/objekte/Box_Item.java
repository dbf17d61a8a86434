/*
 * A single tile item on a board grid, owned by a Box (parrent) that links it to its neighbours and
 * to the game screen. It holds either an animal index or a special mesh, plus overlay flags: ice,
 * crate, fence, lock and lightning. Each frame Update grows or shrinks it, slides it toward
 * soll_pos, blinks it, runs the bomb and kaka timers and fades its background; Draw then renders
 * the background quad, the item and the overlays in that order. Set_Destroy turns a hit into a
 * crate break, a bomb trigger, an ice crack or the item's removal. Set_Index runs from the
 * constructor and reads parrent and, in save mode, the items of the left and upper neighbours, so
 * those must already exist.
 */
package de.milavel.slidinggamehaalloween.objekte;

import android.util.Log;

import de.milavel.game.Game_Objekt;
import de.milavel.game.helper.My_Color;
import de.milavel.game.helper.My_Vector_2D;
import de.milavel.game.helper.Render_Helper;
import de.milavel.game.helper.Ressourcen_Manager;
import de.milavel.game.meshs.Mesh;
import de.milavel.game.sound.SoundManager;
import de.milavel.slidinggamehaalloween.screens.Screen_Game;
import de.milavel.slidinggamehaalloween.screens.Screen_Start;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Box_Item extends Game_Objekt {

    /**
     * Tint applied after the background quad. While flimmern is set, Update cycles it, and the ice
     * overlay draws with it at ice_alpha.
     */
    My_Color color = new My_Color(new float[]{1,1,1,1});
    /**
     * Background quad colour. Its alpha starts at 0 until Set_Typ or Set_Real_Index sets a colour
     * with current_alpha, and Draw subtracts alpha_del from that alpha.
     */
    My_Color back_color = new My_Color(new float[]{1,1,1,0});
    float back_alpha = 0.6f;

    /**
     * Scale of the item and its background. It starts at 0, so a new item is invisible until
     * verzoegerung runs out and Update_Size grows it to 1.
     */
    float item_size = 0;

    Mesh mesh = null;
    /**
     * Frame number in the shared mesh, where frame n starts at vertex n*4. In save mode this holds
     * a raw 0–5 value until Set_Real_Index maps it to an animal constant.
     */
    public int mesh_index = 0;

    /**
     * Seconds to wait before the item starts growing; while it is 0 or more, the size stays put.
     */
    public float verzoegerung = 0;

    Random rand = null;
    Box parrent = null;

    /**
     * True while position_vektor differs from soll_pos. It blocks Can_Move, and its clearing on
     * arrival is what triggers the parent's bottom check.
     */
    boolean move = false;
    public boolean ice = false;
    public boolean kiste = false;
    boolean schloss = false;
    boolean zaun = false;
    public boolean blitz = false;
    boolean destroy = false;

    /**
     * When set, Update steps color each frame: white to red, red to green, green to blue and blue
     * back to white.
     */
    boolean flimmern = false;
    /**
     * The first hit on a bomb triggers the explosion and clears this flag; a later hit then just
     * destroys the item.
     */
    boolean bombe_aktiv = true;

    /**
     * Armed by Set_Parrent and turned into auspendeln when the item lands on something;
     * auspendeln_offset then dips from 0 to -20 at 200 per second and comes back, taking 0.1 s
     * each way.
     */
    boolean set_auspendeln  = false;
    boolean auspendeln = false;
    boolean auspendeln_up = false;
    float auspendeln_offset = 0;

    /**
     * Either 0 or 1, added to mesh_index to pick the blink frame.
     */
    int zwinker_offset = 0;

    /**
     * Rises as kakatime runs down, from 1 - 10/10 = 0 to 1.
     */
    float kaka_alpha = 1;
    float rotation = 0;

    int level = 0;
    /**
     * Clock hands: the large one turns 7.5 degrees per second (48 s per turn), the small one 90
     * degrees per second (4 s per turn).
     */
    float rotation_großer_zeiger = 0;
    float rotation_kleiner_zeiger = 0;

    /**
     * Ice strength: 1 for intact, 0.5 after the first hit, and on the second hit the ice flag is
     * cleared.
     */
    float ice_alpha = 1;


    /**
     * Seconds until the next blink. It goes negative during the 0.4 s blink itself.
     */
    float zwinkern_verzoegerung = 5;

    /**
     * Falling-crate animation that runs after a crate breaks. kiste_position moves on its own,
     * starting with an upward speed of 200 that drops by 600 per second, so it peaks after 1/3 s
     * and then falls.
     */
    boolean destroy_kiste = false;
    public My_Vector_2D kiste_position = new My_Vector_2D();
    float kiste_rotation = 0;
    float kist_fall_speed = 200;
    float side_speed = 100;

    /**
     * Multiplier on the base slide speed of 400 units per second. It grows while moving and is
     * reset to 1 on arrival.
     */
    public float fall_speed = 1;

    public boolean manuel_move = false;

    /**
     * Reset by Set_Special_Item. When it equals exactly 3, Update makes the item pulse in size.
     */
    public int moves = 0;
    public float kakatime = 10;

    /**
     * Target position that position_vektor slides toward in Update_position.
     */
    public My_Vector_2D soll_pos = new My_Vector_2D();

    /**
     * Six-second bomb fuse. The int copy truncates it to the digit shown, e.g. 4.5 s left shows 4.
     */
    float dynamit_countdown = 6;
    int dynamit_countdown_i = 6;

    /**
     * Size pulse added to item_size. It swings between about -0.2 and 0.1 at 0.3 per second.
     */
    float kaka_size_offset = 0;
    boolean kaka_size_offset_up = true;

    /**
     * Set by Set_Full_Color; makes Update_Color raise current_alpha until it reaches 0.5.
     */
    boolean update_Full_Color = false;
    float current_alpha = 0.2f;
    /**
     * Amount taken off the background alpha while the parent box is moor.
     */
    float alpha_del = 0;


    /**
     * parrent must be assigned before Set_Index runs, because Set_Index and Set_Real_Index read
     * the parent's indices, neighbours and screen.
     */
    public Box_Item(Mesh mesh_, My_Vector_2D pos, Random rand_, Box parrent_ , int level_, boolean easymode , boolean set_first){
        super("i");

        // The first blink comes after a random 3 to 13 seconds, so items on the board do not blink
        // in step.
        zwinkern_verzoegerung = 3+ (rand_.nextFloat()*10);

        parrent = parrent_;
        mesh = mesh_;
        rand = rand_;
        position_vektor.Set_Value(pos);

        // The item starts at rest: target and position are equal, so no slide begins.
        soll_pos.Set_Value(position_vektor);

        kiste_position.Set_Value(soll_pos);

        // Sideways drift of the falling crate, in the range -30 to just under 30 units per second.
        side_speed = (rand_.nextFloat()*60)-30;

        level = level_;

        // set_first is passed on as save_mode and decides whether neighbour checks run and whether
        // the raw index is mapped right away.
        Set_Index(easymode , set_first);

    }

    /**
     * Applies a level cell code to this item. Only the branch whose string matches has an effect.
     * Codes i, k and z only set an overlay and keep the random animal. Codes s, e and m set a
     * fixed mesh, o, p and b make a special item, and x marks the parent as moor. Codes 1–6 pick
     * an animal with its background colour, and l1–l6 do the same and add the lightning overlay.
     * The background alpha comes from current_alpha as it stands at the time of the call.
     */
    public void Set_Typ(String typ){
        if(typ.equals("i")){
            ice = true;
        }
        if(typ.equals("k")){
            kiste = true;
        }
        if(typ.equals("s")){
            mesh_index = Screen_Game.STEIN;
        }
        if(typ.equals("z")){
            zaun = true;
        }
        if(typ.equals("e")){
            mesh_index = Screen_Game.GOLDENES_EI;
        }
        if(typ.equals("m")){
            mesh_index = Screen_Game.MAUER;
        }
        if(typ.equals("x")){
            parrent.Set_If_Moor();
        }
        if(typ.equals("o")){
            Set_Special_Item(Screen_Game.BALL);
        }
        if(typ.equals("p")){
            Set_Special_Item(Screen_Game.PINSEL);
        }
        if(typ.equals("b")){
            Set_Special_Item(Screen_Game.BOMB);
        }

        if(typ.equals("l1")){
            mesh_index = Screen_Game.SCHAF;
            Set_Special_Item(Screen_Game.BLITZ);
            back_color.Set_Color(1,0,0, current_alpha);
        }
        if(typ.equals("l2")){
            mesh_index = Screen_Game.SCHWEIN;
            Set_Special_Item(Screen_Game.BLITZ);
            back_color.Set_Color(0,1,0, current_alpha);
        }
        if(typ.equals("l3")){
            mesh_index = Screen_Game.KUH;
            Set_Special_Item(Screen_Game.BLITZ);
            back_color.Set_Color(0,0,1, current_alpha);
        }
        if(typ.equals("l4")){
            mesh_index = Screen_Game.HUHN;
            Set_Special_Item(Screen_Game.BLITZ);
            back_color.Set_Color(1,1,0, current_alpha);
        }
        if(typ.equals("l5")){
            mesh_index = Screen_Game.KATZE;
            Set_Special_Item(Screen_Game.BLITZ);
            back_color.Set_Color(1,0,1, current_alpha);
        }
        if(typ.equals("l6")){
            mesh_index = Screen_Game.PFERD;
            Set_Special_Item(Screen_Game.BLITZ);
            back_color.Set_Color(0,1,1, current_alpha);
        }

        if(typ.equals("1")){
            mesh_index = Screen_Game.SCHAF;
            back_color.Set_Color(1,0,0, current_alpha);
        }
        if(typ.equals("2")){
            mesh_index = Screen_Game.SCHWEIN;
            back_color.Set_Color(0,1,0, current_alpha);
        }
        if(typ.equals("3")){
            mesh_index = Screen_Game.KUH;
            back_color.Set_Color(0,0,1, current_alpha);
        }
        if(typ.equals("4")){
            mesh_index = Screen_Game.HUHN;
            back_color.Set_Color(1,1,0, current_alpha);
        }
        if(typ.equals("5")){
            mesh_index = Screen_Game.KATZE;
            back_color.Set_Color(1,0,1, current_alpha);
        }
        if(typ.equals("6")){
            mesh_index = Screen_Game.PFERD;
            back_color.Set_Color(0,1,1, current_alpha);
        }
    }
    /**
     * Only the target moves to the new parent's position, so the item slides there through
     * Update_position.
     */
    public void Set_Parrent(Box parrent_){
        parrent = parrent_;
        Set_Position(parrent.position_vektor);

        // The bounce is armed when the box below holds an item or there is no box below, which
        // matches the landing condition in Update_position.
        if(parrent.b_bottom != null && parrent.b_bottom.item != null || parrent.b_bottom == null){
            set_auspendeln = true;
        }
    }



    /**
     * Picks a random animal index from 0 to 5.
     */
    public void Set_Index(boolean easymode , boolean save_mode){

        mesh_index = rand.nextInt(6);
        boolean suchen = true;
        int durchlauf = 0;

        // This second draw replaces the first one.
        mesh_index = rand.nextInt(6);

        // Pick an index that doesn't form three in a row to the left or above
        while (suchen){

            durchlauf++;

            suchen = false;


            // A conflict needs both neighbours in a line to match: left and left-left, or top and
            // top-top. The left checks read item.mesh_index directly, so those neighbours must
            // have items.
            if(save_mode){
                Log.i("MMA","BOX "  + parrent.x_index + "-" + parrent.y_index +  " durchlauf " + durchlauf + " INDEX " + mesh_index);

                if(parrent.b_left != null){
                    if(parrent.b_left.item.mesh_index == mesh_index){
                        Log.i("MMA","LEFT TRUE " + parrent.b_left.item.mesh_index);

                        if(parrent.b_left.b_left != null){
                            if(parrent.b_left.b_left.item.mesh_index == mesh_index){
                                Log.i("MMA","LEFT LEFT TRUE " + parrent.b_left.b_left.item.mesh_index);
                                suchen = true;
                            }else{
                                Log.i("MMA","LEFT LEFT FALSE " + parrent.b_left.b_left.item.mesh_index);
                            }
                        }

                    }else{
                        Log.i("MMA","LEFT FALSE " + parrent.b_left.item.mesh_index);
                    }
                }


                if(parrent.b_top != null){
                    if(parrent.b_top.Have_Same_item(mesh_index)){
                        if(parrent.b_top.b_top != null){

                            if(parrent.b_top.b_top.Have_Same_item(mesh_index)){
                                suchen = true;
                            }

                        }
                    }
                }
            }



            // On a conflict the index moves to the next value, wrapping 5 to 0. durchlauf caps
            // this at five steps, so all six values get tried. For example, a raw 5 that conflicts
            // becomes 0 and is checked again. After the sixth pass the loop ends even if a
            // conflict is still there.
            if(suchen && durchlauf<6){
                mesh_index++;
                if(mesh_index == 6){
                    mesh_index = 0;
                }
            }else{
                break;
            }
        }

        // In save mode mesh_index keeps its raw 0–5 value, so neighbour comparisons use raw
        // values, until Set_Real_Index runs.
        if(!save_mode){
            Set_Real_Index();
        }

    }

    /**
     * Maps a raw index 0–5 to its animal constant and background colour. Any other value is left
     * as it is.
     */
    public void Set_Real_Index(){


        // The background is strong (0.8) with the full-colour power-up or up to level 54, and
        // faint (0.2) above that.
        if(parrent.screen.full_color_power_up){
            current_alpha = 0.8f;
        }else{
            if(level <= 54){
                current_alpha = 0.8f;
            }else{
                current_alpha = 0.2f;
            }
        }

        if(mesh_index == 0){
            mesh_index = Screen_Game.SCHAF;
            back_color.Set_Color(1,0,0, current_alpha);
        }else  if(mesh_index == 1){
            mesh_index = Screen_Game.SCHWEIN;
            back_color.Set_Color(0,1,0, current_alpha);
        }else  if(mesh_index == 2){
            mesh_index = Screen_Game.KUH;
            back_color.Set_Color(0,0,1, current_alpha);
        }else  if(mesh_index == 3){
            mesh_index = Screen_Game.HUHN;
            back_color.Set_Color(1,1,0, current_alpha);
        }else  if(mesh_index == 4){
            mesh_index = Screen_Game.KATZE;
            back_color.Set_Color(1,0,1, current_alpha);
        }else  if(mesh_index == 5){
            mesh_index = Screen_Game.PFERD;
            back_color.Set_Color(0,1,1, current_alpha);
        }

    }

    /**
     * Sets only the target and the crate's starting point; the visible position catches up in
     * Update_position.
     */
    public void Set_Position(My_Vector_2D pos){
        soll_pos.Set_Value(pos);
        kiste_position.Set_Value(soll_pos);
    }

    /**
     * An item is blocked by ice, a lock, a fence, an ongoing slide or destruction, or by being
     * kaka, stone, wall or ball. A crate alone does not block it.
     */
    public boolean Can_Move(){

        if(ice){
            return false;
        }
        if(schloss){
            return false;
        }
        if(move){
            return false;
        }
        if(zaun){
            return  false;
        }
        if(destroy){
            return false;
        }
        if(mesh_index == Screen_Game.KAKA){
            return false;
        }
        if(mesh_index == Screen_Game.STEIN){
            return false;
        }
        if(mesh_index == Screen_Game.MAUER){
            return false;
        }
        if(mesh_index == Screen_Game.BALL){
            return false;
        }

        return true;
    }

    /**
     * Touch input has no effect on the item itself.
     */
    @Override
    protected void onTouchDown(float x, float y) {

    }

    @Override
    protected void onTouchMove(float x, float y) {

    }

    @Override
    protected void onTouchUp(float x, float y) {

    }

    @Override
    protected void onTouchClick(float x, float y) {

    }

    @Override
    public void Draw(GL10 gl , Render_Helper ren_h,Ressourcen_Manager res_m) {

        // The background quad is scaled by item_size, so it grows and shrinks with the item.
        gl.glPushMatrix();
        position_vektor.GL_Translate(gl);
        gl.glScalef(item_size, item_size , 1);
        // While the parent is moor, alpha_del lowers the background alpha, down to fully
        // transparent.
        gl.glColor4f(back_color.color_f[0], back_color.color_f[1], back_color.color_f[2], back_color.color_f[3] - alpha_del);
        mesh.render(Mesh.PrimitiveType.TriangleFan, 116, 4);

        color.Set_To_GL(gl);
        gl.glPopMatrix();


        gl.glPushMatrix();
        // The item is drawn at z 1 and shifted by the landing bounce offset.
        gl.glTranslatef(position_vektor.xy[0] , position_vektor.xy[1]+auspendeln_offset, 1);


        if(mesh_index == Screen_Game.STEIN){
            gl.glRotatef(rotation, 0 , 0 , 1);
        }

        // kaka_size_offset adds the pulse that runs when moves is 3.
        gl.glScalef(item_size+kaka_size_offset, item_size+kaka_size_offset , 1);

        if(mesh_index >= Screen_Game.BALL){
            ren_h.GL_BLENDING_MODUS(gl, Render_Helper.BlendMode.NORMALES_BLENDING);
        }
        // An iced item is drawn with the frame after its own.
        if(ice){
            mesh.render(Mesh.PrimitiveType.TriangleFan,(mesh_index+1)*4,4);
        } else if(mesh_index == Screen_Game.UHR){

            if(mesh_index == Screen_Game.KAKA){
                gl.glColor4f(1,1,1,kaka_alpha);
            }else{
                gl.glColor4f(1,1,1,1);
            }

            mesh.render(Mesh.PrimitiveType.TriangleFan,(mesh_index)*4,4);

            gl.glPushMatrix();

            gl.glRotatef(-rotation_kleiner_zeiger, 0 , 0 , 1);
            mesh.render(Mesh.PrimitiveType.TriangleFan,(mesh_index+1)*4,4);
            gl.glPopMatrix();

            gl.glPushMatrix();

            gl.glRotatef(-rotation_großer_zeiger, 0 , 0 , 1);
            mesh.render(Mesh.PrimitiveType.TriangleFan,(mesh_index+1)*4,4);
            gl.glPopMatrix();


        }else {
            // zwinker_offset switches to the blink frame during a blink.
            mesh.render(Mesh.PrimitiveType.TriangleFan,(mesh_index+zwinker_offset)*4,4);

            // The digit comes from the alphabet mesh at frame dynamit_countdown_i. Because that
            // texture is bound for the digit, the animal texture must be bound again afterwards
            // for the draws that follow.
            if(mesh_index == Screen_Game.BOMB){

                // Fuse digit colour: 4 and 5 are green, 2 is yellow, and 3, 1 and 0 are red.
                if(dynamit_countdown_i > 3){
                    gl.glColor4f(0,1,0,1);
                }else if(dynamit_countdown_i == 2){
                    gl.glColor4f(1,1,0,1);
                }else{
                    gl.glColor4f(1,0,0,1);
                }

                res_m.Bind_Texture(gl, Screen_Start.ALPHABET_TEXTUR);
                res_m.Get_Mesh(Screen_Start.ALPHABET_MESH).render(Mesh.PrimitiveType.TriangleFan,(dynamit_countdown_i)*4,4);
                res_m.Bind_Texture(gl, Screen_Game.ANIMAL_TEXTUR);
                gl.glColor4f(1,1,1,1);

            }
        }

        ren_h.GL_BLENDING_MODUS(gl, Render_Helper.BlendMode.NORMALES_BLENDING);
        gl.glPopMatrix();

        gl.glColor4f(1,1,1,1);

        // Overlays are drawn at full size, not scaled by item_size. They are drawn in this order,
        // so later ones appear on top: ice, crate, fence, falling crate, lock, lightning.
        if(ice){
            gl.glPushMatrix();
            color.Set_To_GL(gl, ice_alpha);
            position_vektor.GL_Translate(gl);
            mesh.render(Mesh.PrimitiveType.TriangleFan,Screen_Game.EISBLOCK*4,4);
            gl.glPopMatrix();
        }

        if(kiste){
            gl.glPushMatrix();
            position_vektor.GL_Translate(gl);
            mesh.render(Mesh.PrimitiveType.TriangleFan,Screen_Game.KISTE*4,4);
            gl.glPopMatrix();
        }

        if(zaun){
            gl.glPushMatrix();
            position_vektor.GL_Translate(gl);
            mesh.render(Mesh.PrimitiveType.TriangleFan,Screen_Game.ZAUN*4,4);
            gl.glPopMatrix();
        }

        if(destroy_kiste){
            gl.glPushMatrix();
            kiste_position.GL_Translate(gl);
            // Once the item is destroyed, the falling crate shrinks along with it.
            if(destroy){
                gl.glScalef(item_size,item_size , 0);
            }

            gl.glRotatef(kiste_rotation, 0 , 0 , 1);

            mesh.render(Mesh.PrimitiveType.TriangleFan,Screen_Game.KISTE*4,4);
            gl.glPopMatrix();
        }

        if(schloss){
            gl.glPushMatrix();
            position_vektor.GL_Translate(gl);
            mesh.render(Mesh.PrimitiveType.TriangleFan,Screen_Game.SCHLOSS*4,4);
            gl.glPopMatrix();
        }

        if(blitz){
            gl.glPushMatrix();

            // A random alpha from 0.5 to 1.5 each frame makes the lightning flicker.
            gl.glColor4f(1,1,1,rand.nextFloat()+ (0.5f));
            ren_h.GL_BLENDING_MODUS(gl, Render_Helper.BlendMode.NORMALES_BLENDING_2);
            position_vektor.GL_Translate(gl);
            mesh.render(Mesh.PrimitiveType.TriangleFan,Screen_Game.BLITZ*4,4);
            ren_h.GL_BLENDING_MODUS(gl, Render_Helper.BlendMode.NORMALES_BLENDING);
            gl.glColor4f(1,1,1,1);
            gl.glPopMatrix();
        }
    }

    public void Draw_Animal(GL10 gl, Render_Helper ren_h, Ressourcen_Manager res_m) {

    }

    /**
     * Size and position update first; then the crate fall, blinking, tint cycling, the clock, the
     * bomb and kaka timers, the size pulse and finally the background colour.
     */
    @Override
    public void Update(float delta_time , SoundManager sound_m) {

        Update_Size(delta_time , 1);
        Update_position(delta_time,sound_m);

        Update_Destroy_Kiste(delta_time);
        Update_Zwinkern(delta_time);

        if(flimmern){

            if(color.color_f[0] == 1 && color.color_f[1] == 1){
                color.Set_Color(1,0,0,1);
            }else if(color.color_f[0] == 1){
                color.Set_Color(0,1,0,1);
            }else if(color.color_f[1] == 1){
                color.Set_Color(0,0,1,1);
            }else if(color.color_f[2] == 1){
                color.Set_Color(1,1,1,1);
            }
        }

        if(mesh_index == Screen_Game.UHR){
            rotation_großer_zeiger += 7.5f*delta_time;
            rotation_kleiner_zeiger += 90*delta_time;
        }

        if(mesh_index == Screen_Game.BOMB && !destroy){

            // A bomb that is not yet destroyed burns its fuse even when disarmed. Once the
            // truncated value reaches 0, the screen's bomb handler runs for this cell.
            dynamit_countdown -= delta_time;
            dynamit_countdown_i = (int) dynamit_countdown;

            if(dynamit_countdown_i <= 0){
                parrent.screen.Touch_a_Bomb(parrent.x_index, parrent.y_index);
            }
        }

        if(mesh_index == Screen_Game.KAKA && !destroy){
            // Kaka destroys itself after 10 seconds, fading in as it goes: after 4 s, kakatime is
            // 6 and alpha is 0.4.
            kakatime -= delta_time;

            kaka_alpha = 1 - (kakatime/10);

            if(kakatime <= 0){
                destroy = true;
            }
        }

        if(moves == 3){
            if(kaka_size_offset_up){
                kaka_size_offset += delta_time*0.3;
                if(kaka_size_offset >= 0.1f){
                    kaka_size_offset_up = false;
                }
            }else{
                kaka_size_offset -= delta_time*0.3;
                if(kaka_size_offset<= -0.2f){
                    kaka_size_offset_up = true;
                }
            }
        }

        Update_Color(delta_time);

    }

    public void Set_Full_Color(){
        update_Full_Color = true;
    }

    /**
     * Raises current_alpha at 3 per second. From 0.2 that takes 0.1 s to reach 0.5, after which
     * current_alpha is set to 0.8 for later Set_Color calls. It also fades the background in and
     * out as the parent's moor state changes.
     */
    public void Update_Color(float delta_time){

        if(update_Full_Color){

            current_alpha += delta_time*3f;
            back_color.Set_Alpha(current_alpha);

            if(current_alpha >= 0.5f){
                current_alpha = 0.8f;
                update_Full_Color = false;
            }
        }

        if(parrent.if_moor){
            // alpha_del grows at 1 per second up to the background alpha plus 0.1, and shrinks
            // back to 0 once the box is no longer moor.
            if(alpha_del < back_color.color_f[3]+0.1f){

                alpha_del += 1*delta_time;

                if(alpha_del > back_color.color_f[3]+0.1f){
                    alpha_del = back_color.color_f[3]+0.1f;
                }

            }
        }else{
            if(alpha_del > 0){
                alpha_del -= 1*delta_time;

                if(alpha_del < 0){
                    alpha_del = 0;
                }

            }
        }
    }

    public void Update_Zwinkern(float delta_time){

        // Only meshes below BALL blink. When the delay runs out, offset 1 is shown for 0.4 seconds,
        // and then a new delay of 3 to 13 seconds begins.
        if(mesh_index < Screen_Game.BALL){

            // Called every frame from Update.
            zwinkern_verzoegerung -= delta_time;
            if(zwinkern_verzoegerung <= -0.4f){
                zwinker_offset = 0;
                zwinkern_verzoegerung = 3+ (rand.nextFloat()*10);
            }else if(zwinkern_verzoegerung <= 0){
                zwinker_offset = 1;
            }

        }

    }
    /**
     * ist is the target size; Update passes 1. Growth runs at 5 per second, taking 0.2 s from 0 to
     * 1. Destruction shrinks the item at 2 per second, taking 0.5 s.
     */
    public void Update_Size(float delta_time, float  ist){

        if(destroy){
            if(item_size > 0){
                item_size -= 2*delta_time;
                if(item_size <= 0){
                    item_size = 0;
                }
            }
        }else{

            if(verzoegerung >= 0){
                verzoegerung -= delta_time;
            } else if(item_size < ist){
                item_size += 5*delta_time;
                if(item_size >= ist){
                    item_size = ist;
                }
            }else  if(item_size > ist){
                item_size -= 5*delta_time;
                if(item_size <= ist){
                    item_size = ist;
                }
            }
        }
    }

    /**
     * The speed is fall_speed*400 per second, and on arrival the position snaps to soll_pos. When
     * moving downward, the box becomes active again only on the bottom row (y_index 8) or when a
     * filled box lies below, and only then does the pending bounce start.
     */
    public void Update_position(float delta_time, SoundManager sound_m){

        // Arriving sideways or upward makes the parent active again with no further check.
        if(position_vektor.xy[0] < soll_pos.xy[0]){
            position_vektor.xy[0] += fall_speed*400*delta_time;

            if(position_vektor.xy[0] > soll_pos.xy[0]){
                position_vektor.xy[0] = soll_pos.xy[0];
                parrent.inaktiv = false;

            }

        }else if(position_vektor.xy[0] > soll_pos.xy[0]){
            position_vektor.xy[0] -= fall_speed*400*delta_time;

            if(position_vektor.xy[0] < soll_pos.xy[0]){
                position_vektor.xy[0] = soll_pos.xy[0];
                parrent.inaktiv = false;

            }

        }

        if(position_vektor.xy[1] < soll_pos.xy[1]){
            position_vektor.xy[1] += fall_speed*400*delta_time;

            if(position_vektor.xy[1] > soll_pos.xy[1]){
                position_vektor.xy[1] = soll_pos.xy[1];
                parrent.inaktiv = false;
            }

        }else if(position_vektor.xy[1] > soll_pos.xy[1]){
            position_vektor.xy[1] -= fall_speed*400*delta_time;

            if(position_vektor.xy[1] < soll_pos.xy[1]){
                position_vektor.xy[1] = soll_pos.xy[1];

                if(parrent.y_index == Screen_Game.height - 1 || parrent.b_bottom != null && parrent.b_bottom.item != null){
                    parrent.inaktiv = false;

                    if(set_auspendeln){
                        set_auspendeln = false;
                        auspendeln = true;
                    }
                }

            }

        }

        // The slide speeds up while moving: after 0.5 s fall_speed is 6, i.e. 2400 units per
        // second. rotation spins stones at 360 degrees per second.
        if(move){
            fall_speed += 10*delta_time;

            rotation -=360*delta_time;
        }

        // Exact comparison works because every arrival snaps position_vektor to soll_pos. On the
        // frame the item arrives, move is still true, so the bottom check and item check run once.
        if(position_vektor.xy[0].floatValue() - soll_pos.xy[0].floatValue() == 0){
            if(position_vektor.xy[1].floatValue()  - soll_pos.xy[1].floatValue()  == 0){
                if(move){

                    move = false;
                    fall_speed = 1;
                    if(parrent.Update_Check_Bottom(delta_time)){
                        parrent.Check_Item( sound_m);
                    }
                }
            }else {
                move = true;
            }

        }else {
            move = true;
        }

        // Bounce: down to -20, then back up to 0, where it ends.
        if(auspendeln){
            if(auspendeln_up){
                auspendeln_offset += 200*delta_time;
                if(auspendeln_offset >= 0){
                    auspendeln_offset = 0;
                    auspendeln = false;
                    auspendeln_up = false;
                }

            }else{
                auspendeln_offset -= 200*delta_time;
                if(auspendeln_offset <= -20){
                    auspendeln_up = true;
                }
            }
        }

    }

    /**
     * Runs the crate's arc each frame. The crate stops being drawn once it falls below y -1000.
     */
    public void Update_Destroy_Kiste(float delta_time) {
        if (destroy_kiste) {
            kist_fall_speed -= 600*delta_time;
            kiste_position.xy[1] += kist_fall_speed * delta_time;
            kiste_position.xy[0] += side_speed * delta_time;
            kiste_rotation += side_speed * 10 * delta_time;

            if(kiste_position.xy[1] < -1000){
                destroy_kiste = false;
            }
        }

    }
    /**
     * ausnahme_index names one kind that this hit must not affect; -1, as used for neighbour ice,
     * excludes none. A crate breaks without stopping the rest of the hit, so the item behind is
     * affected in the same call. Then exactly one of three cases applies: bomb, ice, or plain
     * destruction. Any moor on the parent is removed in every case.
     */
    public void Set_Destroy(Screen_Game screen, int ausnahme_index){

        if(kiste && ausnahme_index != Screen_Game.KISTE){
            //Kiste kaputt
            destroy_kiste = true;
            kiste = false;
        }
        // An armed bomb hands the hit to the screen's bomb handler, when a screen is given,
        // instead of being destroyed.
        if(mesh_index == Screen_Game.BOMB && ausnahme_index != Screen_Game.BOMB){
            if(bombe_aktiv){
                bombe_aktiv = false;

                if(screen != null) {
                    screen.Touch_a_Bomb(parrent.x_index, parrent.y_index);
                }
            }else{
                destroy = true;
            }
        }else if(ice && ausnahme_index != Screen_Game.EISBLOCK){

            // The first crack leaves half-transparent ice and three splinter animations, started
            // 0.05 s apart. The second crack clears the ice with six.
            if(ice_alpha == 1){
                ice_alpha = 0.5f;
                parrent.screen.ani_manager.Add_Animation(new Animation_Eissplitter("",parrent.screen.ac.res_m,parrent.screen.ac.rand,position_vektor,0));
                parrent.screen.ani_manager.Add_Animation(new Animation_Eissplitter("",parrent.screen.ac.res_m,parrent.screen.ac.rand,position_vektor,0.05f));
                parrent.screen.ani_manager.Add_Animation(new Animation_Eissplitter("",parrent.screen.ac.res_m,parrent.screen.ac.rand,position_vektor,0.1f));
            }else if(ice_alpha == 0.5f){
                ice = false;
                parrent.screen.ani_manager.Add_Animation(new Animation_Eissplitter("",parrent.screen.ac.res_m,parrent.screen.ac.rand,position_vektor,0));
                parrent.screen.ani_manager.Add_Animation(new Animation_Eissplitter("",parrent.screen.ac.res_m,parrent.screen.ac.rand,position_vektor,0.05f));
                parrent.screen.ani_manager.Add_Animation(new Animation_Eissplitter("",parrent.screen.ac.res_m,parrent.screen.ac.rand,position_vektor,0.1f));

                parrent.screen.ani_manager.Add_Animation(new Animation_Eissplitter("",parrent.screen.ac.res_m,parrent.screen.ac.rand,position_vektor,0));
                parrent.screen.ani_manager.Add_Animation(new Animation_Eissplitter("",parrent.screen.ac.res_m,parrent.screen.ac.rand,position_vektor,0.05f));
                parrent.screen.ani_manager.Add_Animation(new Animation_Eissplitter("",parrent.screen.ac.res_m,parrent.screen.ac.rand,position_vektor,0.1f));
            }
        } else if(!schloss && mesh_index != ausnahme_index){

            destroy = true;
            Check_Nachbarn_auf_Eis();

        }

        parrent.Remove_Moor();
    }

    /**
     * An item that was itself iced, which can only reach here when ice was excluded, does not
     * crack its neighbours' ice.
     */
    private void Check_Nachbarn_auf_Eis() {

        if(!ice){
            Check_Item_Ice(parrent.b_left);
            Check_Item_Ice(parrent.b_right);
            Check_Item_Ice(parrent.b_top);
            Check_Item_Ice(parrent.b_bottom);
        }
    }

    /**
     * Awards 250 points and hits the neighbour with -1. An iced neighbour that is not a bomb takes
     * the ice path, so the cracking does not spread further.
     */
    private void Check_Item_Ice(Box b){
        if(b != null && b.item != null){
            if(b.item.ice){

                parrent.score.Add_Punkte(250, b.item, b.item.position_vektor);

                b.item.Set_Destroy(parrent.screen, -1);
            }
        }
    }
    /**
     * After this, the next Set_Destroy destroys the bomb instead of triggering it.
     */
    public void Bombe_Entschaerfen() {

        bombe_aktiv = false;

    }

    /**
     * Lightning only adds the overlay and keeps the animal and its background. Every other special
     * replaces the mesh, ends any blink frame and clears the background. Kaka also removes
     * lightning. A crate on the item always breaks off.
     */
    public void Set_Special_Item(int item){

        moves = 0;

        if(item == Screen_Game.BLITZ){
            blitz = true;
        }else if(item == Screen_Game.KAKA){
            mesh_index = item;
            zwinker_offset = 0;
            back_color.Set_Color(0, 0, 0, 0);
            if(blitz){
                blitz = false;
            }
        }else{
            mesh_index = item;
            zwinker_offset = 0;
            back_color.Set_Color(0, 0, 0, 0);
        }

        if(kiste){
            destroy_kiste = true;
            kiste = false;
        }

    }
}
